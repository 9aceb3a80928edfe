/*
 * Declares how a banner is shown from a request with a listener and removed again by its slot id;
 * the listener gets the show data as a string and reports a failure as an int code and a message.
 */
package com.ss.union.game.sdk.ad.opt.service;

import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBanner;

/**
 * Contract for showing and removing banners by slot id.
 */
public interface LGOptBannerAdService {

    void showBannerAd(LGOptMediationAdRequestBanner param, OptMediationBannerAdListener listener);

    void removeBannerAd(String codeId);

    interface OptMediationBannerAdListener {
        void onAdShow(String data);

        void onAdShowFail(int error_code, String msg);

        void onAdClicked();

        void onAdLeftApplication();

        void onAdOpened();

        void onAdClosed();
    }
}
