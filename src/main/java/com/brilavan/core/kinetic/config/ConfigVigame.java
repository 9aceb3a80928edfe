/*
 * Answers the screen orientation from CoreManager's current activity, and falls back to the
 * application's resources when no activity is held.
 */
package com.brilavan.core.kinetic.config;

import android.app.Activity;

import com.brilavan.core.kinetic.api.CoreManager;

public class ConfigVigame {

    private static final ConfigVigame instance = new ConfigVigame();

    public static ConfigVigame getInstance() {
        return instance;
    }

    /**
     * The current activity's orientation (Configuration.ORIENTATION_*), or the application's when no
     * activity is in front.
     */
    public int getScreenOrientation() {
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        if (activity != null) {
            return activity.getResources().getConfiguration().orientation;
        }
        // Throws NullPointerException when CoreManager.init has not run, because the application
        // is still null.
        return CoreManager.getInstance().getApplication().getResources().getConfiguration().orientation;
    }
}
