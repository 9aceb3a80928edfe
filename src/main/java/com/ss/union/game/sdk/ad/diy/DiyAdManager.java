/*
 * Each show call makes fresh ad and info objects and fails at once with code -1 when the activity
 * is null. Otherwise it stores a callback in DiyAdActivity's pending slot and starts that
 * activity. The callback maps the page's events onto the listener: show reports load and then
 * show, a tap reports click, and close reports close. The reward version reports reward
 * verification just before close.
 */
package com.ss.union.game.sdk.ad.diy;

import android.app.Activity;
import android.content.Intent;

import com.ss.union.game.sdk.ad.diy.bean.DiyAdInfo;
import com.ss.union.game.sdk.ad.diy.bean.DiyInterstitialAd;
import com.ss.union.game.sdk.ad.diy.bean.DiyRewardAd;
import com.ss.union.game.sdk.ad.diy.interstitial.listener.DiyInterstitialListeners;
import com.ss.union.game.sdk.ad.diy.reward.listener.DiyRewardListeners;

/**
 * House ads: shown in DiyAdActivity over the given activity.
 */
public class DiyAdManager {

    public static void showInterstitialAd(Activity activity, final DiyInterstitialListeners.DiyInterstitialListener listener) {
        // Created once per call and passed to every callback, so the listener sees the same
        // objects throughout one showing.
        final DiyInterstitialAd ad = new DiyInterstitialAd();
        final DiyAdInfo info = new DiyAdInfo();
        if (activity == null) {
            listener.onShowFailed(ad, info, -1, "activity is null");
            return;
        }
        open(activity, new DiyAdActivity.Callback() {
            @Override
            public void onShow() {
                listener.onAdLoad(ad, info);
                listener.onAdShow(ad, info);
            }

            @Override
            public void onClick() {
                listener.onAdClick(ad, info);
            }

            @Override
            public void onClose() {
                listener.onAdClose(ad, info);
            }
        });
    }

    /**
     * Closing the house reward ad verifies the reward.
     */
    public static void showRewardAd(Activity activity, final DiyRewardListeners.DiyRewardListener listener) {
        final DiyRewardAd ad = new DiyRewardAd();
        final DiyAdInfo info = new DiyAdInfo();
        if (activity == null) {
            listener.onShowFailed(ad, info, -1, "activity is null");
            return;
        }
        open(activity, new DiyAdActivity.Callback() {
            @Override
            public void onShow() {
                listener.onAdLoad(ad, info);
                listener.onAdShow(ad, info);
            }

            @Override
            public void onClick() {
                listener.onAdClick(ad, info);
            }

            @Override
            public void onClose() {
                // Verification is reported on every close, before onAdClose, with no check of how
                // long the ad was shown.
                listener.onRewardVerify(ad, info);
                listener.onAdClose(ad, info);
            }
        });
    }

    private static void open(Activity activity, DiyAdActivity.Callback callback) {
        // Must be set before startActivity, since DiyAdActivity reads it in onCreate.
        DiyAdActivity.pending = callback;
        activity.startActivity(new Intent(activity, DiyAdActivity.class));
    }
}
