/*
 * Groups the callback contract for a house interstitial ad's life cycle; every callback gets the
 * ad object and its DiyAdInfo, a failed show adds an int code and a message, and a free-form event
 * name covers anything outside the fixed callbacks.
 */
package com.ss.union.game.sdk.ad.diy.interstitial.listener;

import com.ss.union.game.sdk.ad.diy.bean.DiyAdInfo;
import com.ss.union.game.sdk.ad.diy.bean.DiyInterstitialAd;

public class DiyInterstitialListeners {

    public interface DiyInterstitialListener {
        void onShowFailed(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo, int error_code, String msg);

        void onAdLoad(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo);

        void onAdShow(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo);

        void onAdClick(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo);

        void onAdClose(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo);

        void onAdEvent(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo, String eventName);
    }
}
