/*
 * Assembles one call's duration, start time, URL, IP, trace id, status and extra object into a
 * single JSON object. It is written as one debug log line through ApmLogger.
 */
package com.bytedance.apm.agent.report;

import com.bytedance.apm.logging.ApmLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the monitor record of one network call and writes it to the log (tag "ApmReporter");
 * the monitoring service it would go to is not part of this project.
 */
public class Reporter {

    public static void report(long duration, long startTime, String url, String ip, String traceId, int status, JSONObject extra) {
        try {
            JSONObject record = new JSONObject();
            record.put("duration", duration);
            record.put("start_time", startTime);
            record.put("url", url);
            record.put("ip", ip);
            record.put("trace_id", traceId);
            record.put("status", status);
            // A null extra leaves no "extra" key at all, because org.json's put with a null value
            // removes the name.
            record.put("extra", extra);
            ApmLogger.d("ApmReporter", record.toString());
        } catch (JSONException e) {
            ApmLogger.d("ApmReporter", "bad record: " + e);
        }
    }
}
