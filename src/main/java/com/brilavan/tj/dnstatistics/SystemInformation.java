/*
 * Fills one shared JSON object with the device model, the OS release, the package name and the app
 * version when init runs; DNSQLManager copies it into every report. Until init runs, the object is
 * empty.
 */
package com.brilavan.tj.dnstatistics;

import android.app.Application;
import android.os.Build;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import org.json.JSONObject;

/**
 * The device fields sent as each report's "device".
 */
public class SystemInformation {

    private static final SystemInformation instance = new SystemInformation();

    public final JSONObject device = new JSONObject();

    public static SystemInformation getInstance() {
        return instance;
    }

    public void init() {
        Application app = CoreManager.getInstance().getApplication();
        try {
            device.put("model", Build.MODEL);
            device.put("os_version", Build.VERSION.RELEASE);
            device.put("package", app.getPackageName());
            // If this lookup fails, the fields put so far stay, so a report can carry model,
            // os_version and package without app_version.
            device.put("app_version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (Exception e) {
            LogUtil.e("tj-dnstatistics", "SystemInformation init failed", e);
        }
    }
}
