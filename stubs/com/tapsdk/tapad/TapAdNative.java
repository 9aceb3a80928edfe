package com.tapsdk.tapad;

import android.content.Context;

/**
 * Stand-in for the TAP ad library's loader: before TapAdSdk.init a load fails, after it the ad
 * is loaded and cached at once.
 */
public class TapAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }

    private final Context context;

    TapAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        if (!TapAdSdk.initialized) {
            listener.onError(-1, "TapAdSdk is not inited");
            return;
        }
        // Both callbacks fire at once on the caller's thread; TapAd loads over the network.
        TapRewardVideoAd ad = new TapRewardVideoAd(context);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }
}
