/*
 * Keeps network interstitial ads a type apart from reward ads in OptAdManager.
 */
package com.ss.union.game.sdk.ad.opt.ads;

/**
 * An interstitial ad of a network; no network in this project makes them.
 */
public abstract class OptInterstitialAd extends OptAd {

    protected OptInterstitialAd(String ritId, String adnName) {
        super(ritId, adnName);
    }
}
