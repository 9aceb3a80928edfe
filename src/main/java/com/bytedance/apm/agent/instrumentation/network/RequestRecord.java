/*
 * Collects what is learned about one network call in five public groups, plus a content type and
 * the request headers, and toString writes a flat subset of it as JSON. Each group is final and
 * created with the record, so writers set its fields rather than replace it. Strings start empty
 * and numbers start at zero.
 */
package com.bytedance.apm.agent.instrumentation.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What is known of one network call; toString() is the record as JSON.
 */
public class RequestRecord {

    public static class Consume {
        public String type = "";
    }

    public static class Response {
        public long sentBytes;
        public long receivedBytes;
        public int status;
    }

    public static class Timing {
        public long startTime;
        public long duration;
    }

    public static class Request {
        public String url = "";
    }

    public static class Connection {
        public String remoteIp = "";
    }

    public final Consume consume = new Consume();
    public final Response response = new Response();
    public final Timing timing = new Timing();
    public final Request request = new Request();
    public final Connection connection = new Connection();
    public String dataType = "";
    /**
     * Kept on the record but not written out by toString.
     */
    public Object requestHeaders;

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("consume_type", consume.type)
                    .put("url", request.url)
                    .put("remote_ip", connection.remoteIp)
                    .put("status", response.status)
                    .put("sent_bytes", response.sentBytes)
                    .put("received_bytes", response.receivedBytes)
                    .put("start_time", timing.startTime)
                    .put("duration", timing.duration)
                    .put("data_type", dataType)
                    .toString();
        } catch (JSONException e) {
            // A failed put yields an empty JSON object, so toString never throws.
            return "{}";
        }
    }
}
