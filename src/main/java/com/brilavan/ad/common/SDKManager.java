/*
 * Passes through CoreManager's application and current activity. Both are null until
 * CoreManager.init runs, and the activity becomes null again once it is destroyed.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;

import com.brilavan.core.kinetic.api.CoreManager;

public class SDKManager {

    private static final SDKManager instance = new SDKManager();

    public static SDKManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return CoreManager.getInstance().getCurrentActivity();
    }

    public Application getApplication() {
        return CoreManager.getInstance().getApplication();
    }
}
