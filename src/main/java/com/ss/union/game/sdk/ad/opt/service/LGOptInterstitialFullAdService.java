/*
 * Declares how a full-screen interstitial is shown from a request; the listener gets the show data
 * as a string when the ad shows, a code and a message on failure, and separate callbacks for
 * close, skip and click.
 */
package com.ss.union.game.sdk.ad.opt.service;

import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestInterstitialFull;

/**
 * Contract for showing interstitial full-screen ads by slot id.
 */
public interface LGOptInterstitialFullAdService {

    void showInterstitialFullAd(LGOptMediationAdRequestInterstitialFull param, OptMediationInterstitialFullAdListener listener);

    interface OptMediationInterstitialFullAdListener {
        void onInterstitialFullShow(String data);

        void onInterstitialFullShowFail(int error_code, String msg);

        void onInterstitialFullClosed();

        void onInterstitialFullSkip();

        void onInterstitialFullClick();
    }
}
