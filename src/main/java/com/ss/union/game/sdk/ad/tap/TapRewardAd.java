/*
 * Implements a client-bidding reward ad on TAP's TapAdNative and TapRewardVideoAd. A load creates
 * an ad native for the space id and keeps the returned video ad, marking the object ready. A later
 * show attaches an interaction listener that relays each TAP event to the matching ICBRewardAd
 * call method and then starts playback. getECPM reads the bid price from the ad's extra info, and
 * receiveBidResultInUIThread reports the auction outcome to TAP. Until a load callback stores an
 * ad, show does nothing, the price is 0 and no bid result is sent.
 */
package com.ss.union.game.sdk.ad.tap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.ad.client_bidding.api.ICBRewardAd;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBRewardAdRequestBean;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapRewardVideoAd;

import java.util.Map;

/**
 * TAP reward video for client bidding. The ad objects and the ready flag are volatile because
 * loading and showing run on different threads.
 */
public class TapRewardAd extends ICBRewardAd {
    private volatile TapAdNative adNative;
    private volatile TapRewardVideoAd rewardVideoAd;
    private volatile boolean rewardReady = false;

    /**
     * Set from the request on each load and used as the log rit id, so logs before the first load
     * show null.
     */
    private String adSpaceId;


    @Override
    protected void loadInThread(final Context context, Object request) {
        // The request must be a CBRewardAdRequestBean; any other type throws ClassCastException.
        loadAd(context, (CBRewardAdRequestBean) request);
    }

    protected void loadAd(Context context, CBRewardAdRequestBean requestBean) {
        adSpaceId = requestBean.ritId;
        log("start load");
        // Cleared before loading so a previous ad is not reported ready while a new load is in
        // flight; rewardVideoAd itself is kept until a callback replaces it.
        rewardReady = false;
        adNative = TapAdManager.get().createAdNative(context);
        // ritId must parse as an int, or parseInt throws before any TAP request is made.
        AdRequest adRequest = new AdRequest.Builder()
                .withSpaceId(Integer.parseInt(adSpaceId))
                .withRewordName("your_reward_name")
                .withRewordAmount("your_reward_amount")
                .withExtra1("your_extra_info")
                .withUserId("game_user_id")
                .build();
        if (adNative != null) {
            adNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    log("onError code = " + code + ", message = " + message);
                    // A load error is reported through the video-error path and clears the ready
                    // flag.
                    callVideoError();
                    rewardReady = false;
                }

                // The load and cache callbacks both store the ad and set ready, so the ad counts
                // as ready after whichever arrives first.
                @Override
                public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
                    log("onRewardVideoAdLoad rewardVideoAd = " + ad);
                    callAdLoaded();
                    rewardVideoAd = ad;
                    rewardReady = true;
                }

                @Override
                public void onRewardVideoCached(TapRewardVideoAd tapRewardVideoAd) {

                    log("onRewardVideoCached rewardVideoAd = " + tapRewardVideoAd);
                    callAdVideoCache();
                    rewardVideoAd = tapRewardVideoAd;
                    rewardReady = true;

                }
            });
        }
    }


    @Override
    protected void showInUIThread(Activity activity) {
        log("showInUIThread");
        // Without a stored ad this returns with no callback to the bidding layer.
        if (rewardVideoAd != null) {
            // The listener is attached before showRewardVideoAd so events from this playback reach
            // it.
            rewardVideoAd.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    log("onAdShow");
                    callRewardedAdShow();
                }

                @Override
                public void onAdClose() {
                    log("onAdClose");
                    callRewardedAdClosed();
                }

                @Override
                public void onVideoComplete() {
                    log("onVideoComplete");
                    callVideoComplete();
                }

                @Override
                public void onVideoError() {
                    log("onVideoError");
                    callVideoError();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    log("onRewardVerify rewardVerify = " + rewardVerify + ", rewardAmount = " + rewardAmount + ", rewardName = " + rewardName + ", code = " + code + ", msg = " + msg);
                    // TAP's int reward amount is copied into RewardBean with the verify flag and
                    // name; code and msg are only logged.
                    RewardBean bean = new RewardBean();
                    bean.rewardVerify = rewardVerify;
                    bean.rewardName = rewardName;
                    bean.rewardAmount = rewardAmount;
                    callRewardVerify(bean);
                }

                @Override
                public void onSkippedVideo() {
                    log("onSkippedVideo");
                    callSkippedVideo();
                }
            });

            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public double getECPM() {
        double price = 0;
        // Example: bid_price "12.5" gives 12.5; a non-numeric value is caught and leaves 0; "-3"
        // is clamped to 0 below; no stored ad gives 0.
        if (rewardVideoAd != null && !TextUtils.isEmpty(rewardVideoAd.getMediaExtraInfo().get("bid_price").toString())) {
            try {
                price = Double.parseDouble(rewardVideoAd.getMediaExtraInfo().get("bid_price").toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        log("getECPM = " + price);
        if (price < 0) {
            price = 0;
        }
        return price;
    }


    @Override
    public boolean isReadyStatus() {
        log("isReady = " + rewardReady);
        return rewardReady;
    }

    @Override
    protected void receiveBidResultInUIThread(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        log("receiveBidResult = " + win);
        // Nothing is reported to TAP if no ad was stored.
        if (rewardVideoAd == null) {
            return;
        }
        // winnerPrice is cut to an int on both paths, e.g. 35.9 becomes 35; the win report passes
        // 0 as the highest losing price, and the loss report adds the mapped loss reason.
        if (win) {
            // 竞胜时的上报
            rewardVideoAd.sendWinNotification(TapBiddingParams.buildWinParams((int) winnerPrice, 0));
        } else {
            // 竞价失败时的上报
            rewardVideoAd.sendLossNotification(TapBiddingParams.buildLossParams((int) winnerPrice, lossReason));
        }
    }


    @Override
    public void onPause() {
        // Pause and resume do nothing beyond logging.
        log("onPause");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    /**
     * Drops the stored ad, so the ad is no longer ready, later show calls do nothing and getECPM
     * returns 0.
     */
    @Override
    public void onDestroy() {
        log("onDestroy");
        rewardVideoAd = null;
        rewardReady = false;
    }


    private void log(String msg) {
        TapLogger.log("TAPRewardAd", adSpaceId, msg);
    }
}
