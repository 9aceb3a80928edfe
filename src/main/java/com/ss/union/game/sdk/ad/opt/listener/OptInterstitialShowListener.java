/*
 * Show listener type for interstitials; it adds no callbacks to OptShowListener.
 */
package com.ss.union.game.sdk.ad.opt.listener;

public interface OptInterstitialShowListener extends OptShowListener {
}
