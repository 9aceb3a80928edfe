/*
 * Registers activity lifecycle callbacks in init and keeps the application, plus the last activity
 * that was created or resumed; other classes read both through the singleton. Both getters return
 * null until init runs, and each call to init registers another set of callbacks.
 */
package com.brilavan.core.kinetic.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the application and the activity that was created or resumed last.
 */
public class CoreManager {

    private static final CoreManager instance = new CoreManager();

    private Application application;
    private Activity currentActivity;

    public static CoreManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume sets it too, so going back to an older activity makes that activity
                // current again.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only when the destroyed activity is the one held: if B resumed
                // after A, destroying A leaves B in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
