/*
 * Defines the reward-video contract. Callers can ask whether an ad for a code id is ready, then
 * show it with a request. They then receive show, failure, click, skip, close and
 * reward-verification callbacks.
 */
package com.ss.union.game.sdk.ad.opt.service;

import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestReward;

public interface LGOptRewardAdService {

    boolean isReadyRewardAd(String codeId);

    /**
     * 展示激励视频广告
     */
    void showRewardAd(LGOptMediationAdRequestReward param, OptMediationRewardAdListener listener);

    interface OptMediationRewardAdListener {
        void onRewardAdShow(String data);

        void onRewardAdShowFailed(int error_code, String msg);

        void onRewardAdClick();

        void onRewardAdSkip();

        void onRewardAdClose();

        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);
    }

}
