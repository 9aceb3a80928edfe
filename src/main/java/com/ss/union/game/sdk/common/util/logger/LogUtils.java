/*
 * Writes debug-level Android log lines under the caller's tag; isDebug is a shared public flag.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

public class LogUtils {

    /** Set from the setting lg_debug when the SDK starts. */
    public static boolean isDebug = false;

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
