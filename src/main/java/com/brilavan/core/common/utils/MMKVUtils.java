/*
 * Reads and writes single values in a private preferences file. The file is looked up through
 * CoreManager's application on every call, so CoreManager.init must have run first or prefs()
 * throws NullPointerException.
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilavan.core.kinetic.api.CoreManager;

/**
 * Key-value store of the SDK, kept in the application's SharedPreferences file "mmkv".
 */
public class MMKVUtils {

    private static SharedPreferences prefs() {
        return CoreManager.getInstance().getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file later, so a read right
        // after this already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
