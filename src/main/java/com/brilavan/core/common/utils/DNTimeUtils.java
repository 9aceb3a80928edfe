/*
 * Keeps one offset between the statistics server's clock and the device clock. checkTime measures
 * it on the background thread, and getDate adds it to the local time. Until a reply with a Date
 * header arrives, the offset is 0, so getDate returns plain local time and isCalibrated stays
 * false.
 */
package com.brilavan.core.common.utils;

import android.os.SystemClock;

import com.brilavan.core.kinetic.common.param.Utils;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK clock: local time corrected by the offset to the statistics server's clock.
 */
public class DNTimeUtils {

    private static final DNTimeUtils instance = new DNTimeUtils();
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Both fields are volatile because checkTime writes them on the background thread while other
     * threads read them.
     */
    public volatile boolean isCalibrated = false;
    private volatile long offset = 0;

    public static DNTimeUtils getInstance() {
        return instance;
    }

    /**
     * Asks the statistics server (setting dn_report_url) on the background thread and keeps the
     * offset between its Date header and the local clock.
     */
    public void checkTime() {
        final String url = Utils.getMetaData("dn_report_url");
        HandlerUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    Date serverDate = response.headers().getDate("Date");
                    if (serverDate != null) {
                        // Example: a server Date of 10:00:05 against a local 10:00:00 gives an
                        // offset of +5000 ms, so getDate runs five seconds ahead of the device
                        // clock.
                        offset = serverDate.getTime() - System.currentTimeMillis();
                        isCalibrated = true;
                    }
                } catch (Exception e) {
                    LogUtil.e("tj-dnstatistics", "checkTime failed", e);
                }
            }
        });
    }

    public Date getDate() {
        return new Date(System.currentTimeMillis() + offset);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
