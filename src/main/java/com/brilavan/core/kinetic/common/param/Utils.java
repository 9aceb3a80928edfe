/*
 * Reads string settings from the application's manifest meta-data, through CoreManager's
 * application, and names the keys the SDK uses for prjid, appid, lsn and the two buy channels.
 */
package com.brilavan.core.kinetic.common.param;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brilavan.core.kinetic.api.CoreManager;

/**
 * The app's settings, read from the manifest's application meta-data.
 */
public class Utils {

    /**
     * The setting's value as a string; "" when it is unset.
     */
    public static String getMetaData(String key) {
        Application app = CoreManager.getInstance().getApplication();
        Bundle metaData;
        try {
            // A package lookup failure and an application with no meta-data block both lead to the
            // empty string below.
            metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        Object value = metaData == null ? null : metaData.get(key);
        // Values that are not strings become text: an integer 123 in the manifest comes back as
        // "123".
        return value == null ? "" : String.valueOf(value);
    }

    public static String get_prjid() {
        return getMetaData("vigame_prjid");
    }

    public static String get_appid() {
        return getMetaData("vigame_appid");
    }

    public static String get_lsn() {
        return getMetaData("vigame_lsn");
    }

    public static String getBuyChannel() {
        return getMetaData("vigame_buy_channel");
    }

    public static String getBuyChannel2() {
        return getMetaData("vigame_buy_channel2");
    }
}
