/*
 * Groups the callback contract for a house reward ad; it matches the interstitial one, plus
 * onRewardVerify, which carries no amount or name, unlike the reward callback of
 * OptRewardShowListener.
 */
package com.ss.union.game.sdk.ad.diy.reward.listener;

import com.ss.union.game.sdk.ad.diy.bean.DiyAdInfo;
import com.ss.union.game.sdk.ad.diy.bean.DiyRewardAd;

public class DiyRewardListeners {

    public interface DiyRewardListener {
        void onShowFailed(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo, int error_code, String msg);

        void onAdLoad(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo);

        void onAdShow(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo);

        void onAdClick(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo);

        void onRewardVerify(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo);

        void onAdClose(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo);

        void onAdEvent(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo, String eventName);
    }
}
