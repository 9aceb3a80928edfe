/*
 * Runs code later in one of two places: postDelayed queues it on the main thread's Looper, and
 * runInBackground submits it to the single background executor.
 */
package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class HandlerUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The one background thread that the SDK's network and storage work runs on, in order.
     */
    public static final ScheduledExecutorService background = Executors.newSingleThreadScheduledExecutor();

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Tasks run one at a time in the order they were submitted, so a task submitted from inside
     * another starts only after the current one returns.
     */
    public static Future<?> runInBackground(Runnable runnable) {
        return background.submit(runnable);
    }
}
