/*
 * Show listener for reward ads, adding reward verification and skip to the base callbacks.
 */
package com.ss.union.game.sdk.ad.opt.listener;

public interface OptRewardShowListener extends OptShowListener {
    void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

    void onSkippedVideo();
}
