/*
 * Runs tasks on a shared cached pool, which reuses idle threads and adds threads as needed, or
 * posts them to the main looper's queue. Posting never runs a task inline, even on the main
 * thread, and both calls return at once.
 */
package com.ss.union.game.sdk.ad.client_bidding.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CBThreadUtils {

    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
