package com.tapsdk.tapad;

import android.content.Context;

/**
 * Stand-in for the TAP ad library's manager.
 */
public class TapAdManager {

    private static final TapAdManager instance = new TapAdManager();

    public static TapAdManager get() {
        return instance;
    }

    /**
     * Empty here; TapAd's version requests missing permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TapAdNative createAdNative(Context context) {
        return new TapAdNative(context);
    }
}
