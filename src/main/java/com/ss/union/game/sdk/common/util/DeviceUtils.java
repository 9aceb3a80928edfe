/*
 * Reads the device IMEI through the application context and returns "" instead of null in every
 * failing case.
 */
package com.ss.union.game.sdk.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.ss.union.game.sdk.core.LGSDKCore;

public class DeviceUtils {

    /**
     * The device id where the app may read it, else "".
     */
    public static String getImei() {
        Context context = LGSDKCore.getApplication();
        // On newer Android releases getImei throws SecurityException for ordinary apps even with
        // this permission, so the catch below still matters.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = context.getSystemService(TelephonyManager.class).getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
