/*
 * Starts the SDK once from the Application: it keeps the application for every later context
 * lookup, reads the debug setting, starts the ad layer and only then marks init done. Helpers that
 * read getApplication fail if init has not run.
 */
package com.ss.union.game.sdk.core;

import android.app.Activity;
import android.app.Application;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.ss.union.game.sdk.ad.opt.manager.OptAdManager;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Starts the game SDK: its settings and the ad networks.
 */
public class LGSDKCore {

    private static volatile boolean sdkInitSuccess = false;
    private static Application application;

    public static void init(Application app) {
        application = app;
        LogUtils.isDebug = "true".equals(Utils.getMetaData("lg_debug"));
        OptAdManager.getInstance().init(app);
        // Set last and volatile, so a thread that reads true also sees the application and the
        // started ad layer written before it.
        sdkInitSuccess = true;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The activity in front, for dialogs; the core tracks it.
     */
    public static Activity getCurrentActivity() {
        return CoreManager.getInstance().getCurrentActivity();
    }

    public static boolean isSdkInitSuccess() {
        return sdkInitSuccess;
    }
}
