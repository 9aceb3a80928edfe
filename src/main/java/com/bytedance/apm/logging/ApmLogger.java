/*
 * Passes a tag and a message straight to Android's debug log.
 */
package com.bytedance.apm.logging;

import android.util.Log;

public class ApmLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
