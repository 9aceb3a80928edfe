/*
 * A network subclass supplies loading, showing, bid-result handling, eCPM, readiness and
 * lifecycle. The public load, show and receiveBidResult wrap those methods, so loading runs on a
 * cached thread pool and the other two are posted to the main looper. During a showing the
 * subclass calls the protected call* hooks. Those that concern the player forward to the listener
 * from setListener, and the others only log.
 */
package com.ss.union.game.sdk.ad.client_bidding.api;

import android.app.Activity;
import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.ad.opt.listener.OptRewardShowListener;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.Map;

/**
 * A client-bidding reward ad of a network. It loads on the thread pool, shows and takes the bid
 * result on the UI thread, and hands the show callbacks on to its listener.
 */
public abstract class ICBRewardAd {

    public static class RewardBean {
        public boolean rewardVerify;
        public int rewardAmount;
        public String rewardName;
    }

    /**
     * Volatile because it is set from one thread and read in hooks the subclass may call from a
     * pool thread or the UI thread; while it is null, the forwarding hooks do nothing.
     */
    private volatile OptRewardShowListener listener;

    protected abstract void loadInThread(Context context, Object request);

    protected abstract void showInUIThread(Activity activity);

    public abstract double getECPM();

    public abstract boolean isReadyStatus();

    protected abstract void receiveBidResultInUIThread(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public void load(final Context context, final Object request) {
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so the subclass must not touch views here.
                loadInThread(context, request);
            }
        });
    }

    public void show(final Activity activity) {
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showInUIThread(activity);
            }
        });
    }

    public void receiveBidResult(final boolean win, final double winnerPrice, final int lossReason, final Map<String, Object> extra) {
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                receiveBidResultInUIThread(win, winnerPrice, lossReason, extra);
            }
        });
    }

    public void setListener(OptRewardShowListener listener) {
        this.listener = listener;
    }

    protected void callAdLoaded() {
        LogUtils.log("ICBRewardAd", "ad loaded");
    }

    protected void callAdVideoCache() {
        LogUtils.log("ICBRewardAd", "video cached");
    }

    protected void callVideoComplete() {
        LogUtils.log("ICBRewardAd", "video complete");
    }

    protected void callVideoError() {
        LogUtils.log("ICBRewardAd", "video error");
        if (listener != null) {
            // A video error reaches the listener as a show failure with code -1.
            listener.onShowFailed(-1, "video error");
        }
    }

    protected void callRewardedAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    protected void callRewardedAdClosed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    protected void callRewardVerify(RewardBean bean) {
        if (listener != null) {
            // rewardAmount is an int widened to the listener's float, e.g. 10 becomes 10.0.
            listener.onRewardVerify(bean.rewardVerify, bean.rewardAmount, bean.rewardName);
        }
    }

    protected void callSkippedVideo() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }
}
