/*
 * Checks the network monitoring wrapper. A client built with DelegatingEventListenerFactory must
 * log one JSON report per call under the ApmReporter tag, which reports() reads back through
 * ShadowLog. The wrapper must still pass events on to a wrapped factory, and must also work when
 * there is none. The last test drives EventDispatcher directly to see which listeners it calls for
 * start and end.
 */
package com.bytedance.apm.agent.instrumentation.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.apm.agent.instrumentation.network.DelegatingEventListenerFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    private static List<JSONObject> reports() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApmReporter")) {
            reports.add(new JSONObject(item.msg));
        }
        return reports;
    }

    private static OkHttpClient client(EventListener.Factory delegate) {
        // The delegate may be null; the third call and the failure test pass null to show that
        // calls are still reported without one.
        return new OkHttpClient.Builder().eventListenerFactory(new DelegatingEventListenerFactory(delegate)).build();
    }

    @Test
    public void callsAreReportedAndTheDelegateStillListens() throws Exception {
        final List<String> seen = new ArrayList<>();
        EventListener.Factory delegate = call -> new EventListener() {
            @Override
            public void callStart(Call call) {
                seen.add("callStart");
            }

            @Override
            public void callEnd(Call call) {
                seen.add("callEnd");
            }
        };
        // The three queued responses answer the three calls in order: a body, a 404 and another
        // body.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("plain"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        OkHttpClient client = client(delegate);
        assertEquals("ok", client.newCall(new Request.Builder().url(server.url("/get")).build()).execute().body().string());
        client.newCall(new Request.Builder().url(server.url("/post"))
                .post(RequestBody.create(MediaType.parse("text/plain"), "hello")).build()).execute().close();
        assertEquals("plain", client(null).newCall(new Request.Builder().url(server.url("/plain")).build()).execute().body().string());
        server.shutdown();

        // The delegate sees only the first two calls, since the third client was built without
        // one.
        assertEquals(List.of("callStart", "callEnd", "callStart", "callEnd"), seen);
        List<JSONObject> reports = reports();
        assertEquals(3, reports.size());
        int[] status = {200, 404, 200};
        // Expected bytes per call: the POST sends the five bytes of hello, the bodies ok and plain
        // arrive as 2 and 5 bytes, and the 404 sends and receives nothing counted.
        long[] sent = {0, 5, 0};
        long[] received = {2, 0, 5};
        for (int i = 0; i < 3; i++) {
            JSONObject report = reports.get(i);
            assertTrue(report.getString("url").startsWith(server.url("/").toString()));
            assertEquals(status[i], report.getInt("status"));
            assertEquals("127.0.0.1", report.getString("ip"));
            assertTrue(report.getLong("duration") >= 0);
            JSONObject log = new JSONObject(report.getJSONObject("extra").getString("request_log"));
            // A completed call is logged as callEnd whatever its status, the 404 included.
            assertEquals("callEnd", log.getString("net_consume_type"));
            assertEquals(sent[i], log.getLong("timing_totalSendBytes"));
            assertEquals(received[i], log.getLong("timing_totalReceivedBytes"));
        }
    }

    @Test
    public void aFailedCallIsReportedWithItsFailureType() throws Exception {
        int port;
        // Binds a free port and closes it at once, so connecting there is refused and the call
        // fails with a ConnectException.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        try {
            client(null).newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/").build()).execute();
            throw new AssertionError("the call should fail");
        } catch (IOException expected) {
            // The failed call is still reported, once, with the exception's simple class name as
            // its type.
            JSONObject log = new JSONObject(reports().get(0).getJSONObject("extra").getString("request_log"));
            assertEquals("ConnectException", log.getString("net_consume_type"));
            assertEquals(1, reports().size());
        }
    }

    @Test
    public void dispatcherCallsEachEarlyListenerOnce() {
        final List<String> calls = new ArrayList<>();
        Listener listener = new Listener() {
            @Override
            public void onStart(Event event) {
                calls.add("start");
            }

            @Override
            public void onEnd(Event event) {
                calls.add("end");
            }
        };
        EventDispatcher started = new EventDispatcher();
        started.addListener(listener);
        started.addListener(listener);
        assertFalse(started.isDispatched());
        // Traced: notifyStart calls the listener once although it was added twice; notifyEnd then
        // calls nothing; after the listener is added again, a second notifyStart calls it once
        // more, giving start, start.
        started.notifyStart(new Event());
        started.notifyEnd(new Event());
        started.addListener(listener);
        started.notifyStart(new Event());
        assertTrue(started.isDispatched());
        assertEquals(List.of("start", "start"), calls);

        calls.clear();
        // A dispatcher that is ended first calls onEnd, and a notifyStart after that calls
        // nothing.
        EventDispatcher ended = new EventDispatcher();
        ended.addListener(listener);
        ended.notifyEnd(new Event());
        ended.notifyStart(new Event());
        assertEquals(List.of("end"), calls);
    }
}
