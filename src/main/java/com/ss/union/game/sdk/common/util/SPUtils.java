/*
 * Reads and writes the SDK's private preferences file lg_sdk, opened from the application on each
 * call, so LGSDKCore.init must have set the application first.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.core.LGSDKCore;

/**
 * The game SDK's SharedPreferences.
 */
public class SPUtils {

    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return LGSDKCore.getApplication().getSharedPreferences("lg_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void put(String key, boolean value) {
        // apply writes to disk in the background, but reads see the new value at once.
        prefs().edit().putBoolean(key, value).apply();
    }
}
