/*
 * Only logs each event, where the real AppLog reports it.
 */
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the outside analytics library's AppLog: each event, with its params, is written to
 * the log under the tag "AppLog" instead of being sent.
 */
public class AppLog {

    public static void onEventV3(String event) {
        Log.i("AppLog", event);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }
}
