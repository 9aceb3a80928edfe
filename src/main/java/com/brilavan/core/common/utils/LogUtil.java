/*
 * Forwards each call unchanged to the matching android.util.Log level, so the tags passed here are
 * the tags that appear in logcat.
 */
package com.brilavan.core.common.utils;

import android.util.Log;

/**
 * Logging for the SDK, written to android.util.Log.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
