/*
 * Sends TAP-module logs to LogUtils under a single tag, and only when LogUtils.isDebug is set.
 * Messages are position, rit id and text joined by spaces. The exception variant appends the stack
 * trace on a new line.
 */
package com.ss.union.game.sdk.ad.tap;

import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class TapLogger {
    private static final String TAG = "ClientBidingAD_TAP";


    public static void log(String position, String ritId, String msg) {
        if (LogUtils.isDebug) {
            LogUtils.log(TAG, position + " " + ritId + " " + msg);
        }
    }


    public static void logWithException(String position, String ritId, String msg, Throwable e) {
        if (LogUtils.isDebug) {
            LogUtils.log(TAG, position + " " + ritId + " " + msg + " \n " + Log.getStackTraceString(e));
        }
    }
}
