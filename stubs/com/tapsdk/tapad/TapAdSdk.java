package com.tapsdk.tapad;

import android.content.Context;

/**
 * Stand-in for the TAP ad library (an ad service, not rebuilt here): its entry point. Ads load
 * only after init.
 */
public class TapAdSdk {

    static volatile boolean initialized = false;

    public static void init(Context context, TapAdConfig config) {
        // Ignores the config that TapAd reads its media settings from.
        initialized = true;
    }
}
