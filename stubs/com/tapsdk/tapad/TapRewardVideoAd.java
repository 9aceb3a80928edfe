package com.tapsdk.tapad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TAP ad library's reward video: shown in TapAdActivity. Its bid price is the
 * plain value bidPrice; win and loss notifications are only logged (tag "TapAd").
 */
public class TapRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }

    public static volatile String bidPrice = "10";

    private RewardAdInteractionListener listener;

    TapRewardVideoAd(Context context) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TapAdActivity.pending = listener;
        activity.startActivity(new Intent(activity, TapAdActivity.class));
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("bid_price", bidPrice);
        return info;
    }

    /**
     * Win and loss notices are only logged; TapAd sends them to its ad server, and TapTest reads
     * these log lines.
     */
    public void sendWinNotification(Map<String, Object> params) {
        Log.i("TapAd", "sendWinNotification " + params);
    }

    public void sendLossNotification(Map<String, Object> params) {
        Log.i("TapAd", "sendLossNotification " + params);
    }
}
