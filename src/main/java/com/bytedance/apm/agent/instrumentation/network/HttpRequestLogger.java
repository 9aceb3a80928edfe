/*
 * Reports a finished request: it stamps the consume type onto the record, extends the record's
 * JSON form with byte counts, and passes it to Reporter.report with timing, URL, IP and status.
 */
package com.bytedance.apm.agent.instrumentation.network;

import com.bytedance.apm.ApmConfig;
import com.bytedance.apm.agent.report.Reporter;
import com.bytedance.apm.agent.instrumentation.record.RecordHolder;
import com.bytedance.apm.logging.ApmLogger;

import org.json.JSONObject;

public final class HttpRequestLogger {

    public static void reportConsumeType(RecordHolder monitorRecord, String consumeType) {
        if (monitorRecord == null) {
            return;
        }
        final RequestRecord record = monitorRecord.getRecord();
        try {
            // Set before serializing, so the toString output below already carries the type; a
            // null record throws here and is swallowed.
            record.consume.type = consumeType;
            // Relies on toString yielding JSON; otherwise the report is silently dropped.
            JSONObject requestLog = new JSONObject(record.toString());
            requestLog.put("net_consume_type", consumeType);
            requestLog.put("timing_totalSendBytes", record.response.sentBytes);
            requestLog.put("timing_totalReceivedBytes", record.response.receivedBytes);
            JSONObject jsonObject = new JSONObject();
            // Nested as a string, not as an object.
            jsonObject.put("request_log", requestLog.toString());
            jsonObject.put("data_type", record.dataType);
            jsonObject.put("requestHeader", record.requestHeaders != null ? record.requestHeaders.toString() : "");
            Reporter.report(record.timing.duration, record.timing.startTime, record.request.url, record.connection.remoteIp, "", record.response.status, jsonObject);
            if (ApmConfig.isDebugMode()) {
                ApmLogger.d("ApmInsight", "HttpURLConnection:" + jsonObject.toString());
            }
        } catch (Exception ignored) {
        }
    }

}
