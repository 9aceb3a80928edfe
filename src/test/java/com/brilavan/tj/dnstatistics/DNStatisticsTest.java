/*
 * Runs the statistics pipeline end to end against a local MockWebServer: events pass through
 * DNLogicManager into the SQL store and go out as report posts, each holding a device block and an
 * events array. The dispatcher answers the config path with the current config string, records
 * each report body and replies with reportCode, and gives every other path only a Date header.
 * Each test clears the manager's singleton and the calibration flag, then inits a fresh manager.
 * Work runs on a background handler, so idle waits on that queue before anything is checked.
 */
package com.brilavan.tj.dnstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ZalneRix.Wb203.MainActivity;
import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.tj.dnstatistics.business.DNDataReprotManager;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.brilavan.tj.dnstatistics.db.DNSQLManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The statistics' own classes are instrumented so that their clock is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brilavan")
public class DNStatisticsTest {
    /**
     * Events stamped after calibration must carry a time within five seconds of this; SERVER_DATE
     * is the Date header the dispatcher serves on paths other than config and report.
     */
    private static final long SERVER_TIME = 1893456000000L;
    private static final String SERVER_DATE = "Tue, 01 Jan 2030 00:00:00 GMT";
    private final MockWebServer server = new MockWebServer();
    /**
     * Reports are added on the server thread and read on the test thread, hence the concurrent
     * list; the volatile fields let a test change the config or the reply status between requests.
     */
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private volatile String config = "{\"enable\":1}";
    private volatile int reportCode = 200;
    private final Application app = RuntimeEnvironment.getApplication();
    private DNLogicManager dn;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("config")) {
                    return new MockResponse().setBody(config);
                }
                if (request.getPath().endsWith("report")) {
                    try {
                        reports.add(new JSONObject(request.getBody().readUtf8()));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    return new MockResponse().setResponseCode(reportCode);
                }
                return new MockResponse().setHeader("Date", SERVER_DATE);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Points the dn_report_url meta-data at the mock server, so the config fetch and the
        // report posts the tests wait for reach the dispatcher.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("dn_report_url", server.url("/dn/").toString());
        restart();
    }

    @After
    public void tearDown() throws Exception {
        // Lets queued background work finish before the report timer and the server stop, so no
        // post is still running against a closed server.
        idle();
        DNDataReprotManager.getInstance().stopTimer();
        server.shutdown();
    }

    /** A new process: a fresh DNLogicManager, not yet inited. */
    private void restart() throws Exception {
        idle();
        // Nulling the private static instance makes getInstance build a new manager that is not
        // yet inited, and clearing isCalibrated makes that manager start from an uncalibrated
        // clock.
        Field instance = DNLogicManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DNTimeUtils.getInstance().isCalibrated = false;
        dn = DNLogicManager.getInstance();
    }

    private void init() throws Exception {
        dn.init(app);
        idle();
    }

    private static void idle() throws Exception {
        // Queues an empty task on the background handler and blocks up to ten seconds for it; the
        // tests treat its completion as the point where earlier queued work has run, and a timeout
        // fails the test.
        HandlerUtil.runInBackground(() -> { }).get(10, TimeUnit.SECONDS);
    }

    private List<JSONObject> flush() throws Exception {
        // Old reports are cleared first so the result holds only what this forced send posted.
        reports.clear();
        DNSQLManager.getInstance().queryAndSend();
        idle();
        return sent();
    }

    private List<JSONObject> sent() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject report : reports) {
            // Flattens the events arrays of all recorded reports in the order they arrived.
            JSONArray array = report.getJSONArray("events");
            for (int i = 0; i < array.length(); i++) {
                events.add(array.getJSONObject(i));
            }
        }
        return events;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void initCachesConfigCalibratesAndStoresBufferedEvents() throws Exception {
        // Tracked before init, the event is held and written to the store during init, so the
        // count is already 1 right after it and the event is sent first.
        dn.trackEvents("early", null);
        init();
        assertEquals(config, MMKVUtils.getString("mmkv_white_config", ""));
        assertEquals(1, DNSQLManager.getInstance().getEventCount());
        dn.trackEvents("after", null);
        List<JSONObject> events = flush();
        assertEquals("early", events.get(0).getString("event_name"));
        JSONObject after = events.get(1);
        assertEquals(1, after.getInt("data_status"));
        assertEquals(SERVER_TIME, after.getLong("event_time"), 5000);
        assertEquals(1, after.getInt("_session_id"));
        assertEquals(app.getPackageName(), reports.get(0).getJSONObject("device").getString("package"));
        assertEquals("", reports.get(0).getJSONObject("device").getString("account_id"));
        // A successful post empties the store.
        assertEquals(0, DNSQLManager.getInstance().getEventCount());
    }

    @Test
    public void stampsEventsAndSendsThirtyInOnePostKeepingThemOnFailure() throws Exception {
        init();
        dn.trackCommonFields(map("channel", "c1"));
        // 29 events post nothing; the 30th triggers one report carrying all 30. Every event gets
        // the listed stamps and the common channel, and _session_id is 30 on the 30th event.
        for (int i = 0; i < 29; i++) {
            dn.trackEvents("e" + i, null);
        }
        idle();
        assertTrue(reports.isEmpty());
        dn.trackEvents("e29", null);
        idle();
        assertEquals(1, reports.size());
        List<JSONObject> events = sent();
        assertEquals(30, events.size());
        for (String field : new String[]{"event_time", "_none_id", "_life_session_id", "ry_deviceId", "elapsed_real_time", "user_type"}) {
            assertTrue(field, events.get(29).has(field));
        }
        assertEquals(30, events.get(29).getInt("_session_id"));
        assertEquals("c1", events.get(29).getString("channel"));
        assertEquals(0, DNSQLManager.getInstance().getEventCount());

        // With the server replying 500, the event is still posted once but stays in the store for
        // a later send.
        reportCode = 500;
        dn.trackEvents("kept", null);
        assertEquals(1, flush().size());
        assertEquals(1, DNSQLManager.getInstance().getEventCount());
    }

    @Test
    public void whiteConfigRules() throws Exception {
        // With enable 0 events are dropped, not stored.
        config = "{\"enable\":0}";
        init();
        dn.trackEvents("a", null);
        assertEquals(0, DNSQLManager.getInstance().getEventCount());

        // With white_flag 1 only names on white_list are kept; rt, on realtime_list, is posted at
        // once without a flush, and cnt, on count_list, is folded into a count.
        config = "{\"enable\":1,\"white_flag\":\"1\",\"white_list\":[\"w\",\"rt\",\"cnt\"],"
                + "\"realtime_list\":[\"rt\"],\"count_list\":[\"cnt\"]}";
        restart();
        init();
        reports.clear();
        dn.trackEvents("rt", null);
        idle();
        assertEquals("rt", sent().get(0).getString("event_name"));
        dn.trackEvents("w", null);
        dn.trackEvents("x", null);
        dn.trackEvents("cnt", null);
        dn.trackEvents("cnt", null);
        // Only w is in the store here: x was dropped, and the two cnt calls are held outside the
        // store until the flush sends them as one event with count 2.
        assertEquals(1, DNSQLManager.getInstance().getEventCount());
        List<JSONObject> events = flush();
        assertEquals(2, events.size());
        assertEquals("w", events.get(0).getString("event_name"));
        assertEquals("cnt", events.get(1).getString("event_name"));
        assertEquals(2, events.get(1).getInt("count"));
        // The flush reset the count, so this time only w is sent.
        dn.trackEvents("w", null);
        assertEquals(1, flush().size());
    }

    @Test
    public void durationIsTrackedForIBaseScreensOnly() throws Exception {
        init();
        // Opening MainActivity and pausing it 1500 ms later posts an app_duration event of about
        // 1500 ms at once, with the account id set just before; a plain Activity gets no such
        // event.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        reports.clear();
        dn.setAccountId("acct-9001");
        game.pause();
        idle();
        assertEquals("acct-9001", reports.get(0).getJSONObject("device").getString("account_id"));
        JSONObject duration = sent().get(0);
        assertEquals("app_duration", duration.getString("event_name"));
        assertEquals(1500, duration.getInt("duration"), 100);

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        dn.trackEvents("x", null);
        reports.clear();
        // A plain Activity: resume and pause post nothing, and the store still holds only x.
        dn.onResume(other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        dn.onPause(other);
        idle();
        assertTrue(reports.isEmpty());
        assertEquals(1, DNSQLManager.getInstance().getEventCount());
    }

    @Test
    public void userTypeIsNewWithinADayOfFirstLaunch() throws Exception {
        // A first launch on the calibrated clock: the app's start may have saved its launch time
        // on another clock (uncalibrated, or an earlier test's offset).
        DNTimeUtils.getInstance().checkTime();
        idle();
        // Zeroing the stored launch time lets init record a fresh first launch; the user type is 1
        // then, and becomes 0 once 25 hours, more than a day, pass on the looper clock.
        MMKVUtils.putLong("sdk_kafka_launch_time", 0);
        init();
        assertEquals("1", dn.getUserType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));
        assertEquals("0", dn.getUserType());
    }

    @Test
    public void levelCrashRealtimeCustomAndAdEvents() throws Exception {
        init();
        // Level, ad and custom-parameter calls are stored until the flush, and the custom JSON
        // shows up in the report's custom block.
        dn.trackGameLevelDataEvents(3, "main", "win");
        HashMap<String, String> ad = new HashMap<>();
        ad.put("ad_type", "video");
        dn.trackAdEevents("ad_show", ad);
        dn.trackCustomParameter("{\"ab\":\"b\"}");
        List<JSONObject> events = flush();
        assertEquals(3, events.get(0).getInt("level_id"));
        assertEquals("main", events.get(0).getString("flow_name"));
        assertEquals("win", events.get(0).getString("status"));
        assertEquals("video", events.get(1).getString("ad_type"));
        assertEquals("b", reports.get(0).getJSONObject("custom").getString("ab"));

        reports.clear();
        // Crash and realtime uploads post at once without a flush; the realtime event holds
        // exactly two fields, one being event_name.
        dn.crashUpload("java_crash", new HashMap<>(map("msg", "boom")));
        dn.realTimeUpload("ad_click", new HashMap<>(map("k", "v")));
        idle();
        assertEquals("boom", sent().get(0).getString("msg"));
        assertEquals("java_crash", sent().get(0).getString("event_name"));
        assertEquals("ad_click", sent().get(1).getString("event_name"));
        assertEquals(2, sent().get(1).length());
        reports.clear();
        // This posts no report after those uploads have gone.
        DNSQLManager.getInstance().crashRealtTimeUpload();
        idle();
        assertTrue(reports.isEmpty());
    }

    @Test
    public void commonFieldsSurviveARestart() throws Exception {
        init();
        dn.trackCommonFields(map("channel", "c1"));
        // The in-memory common fields are cleared before the restart, so the channel can only
        // return from saved state, and init puts it back into commonFieldMap.
        DNDataUtils.getInstance().commonFieldMap.clear();
        restart();
        init();
        dn.trackEvents("e", null);
        assertEquals("c1", flush().get(0).getString("channel"));
        assertFalse(DNDataUtils.getInstance().commonFieldMap.isEmpty());
    }
}
