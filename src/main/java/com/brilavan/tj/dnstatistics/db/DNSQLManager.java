/*
 * Queues statistics in two SQLite tables, events and crashes, with each row holding an event name
 * and its JSON. It sends them as one POST whose body carries the device object, the custom fields
 * and an events array. Every network step runs as a task on HandlerUtil's single background
 * executor, so sends never overlap. initDB must run before any save, since insert uses the helper
 * it creates, and it also stores the events buffered before init. After a 2xx, the rows up to the
 * last id read are deleted; on failure they stay for the next try.
 */
package com.brilavan.tj.dnstatistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.SystemInformation;
import com.brilavan.tj.dnstatistics.business.WhiteListManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stores events and crashes in SQLite and sends them to the statistics server
 * (POST dn_report_url + "report") on the background thread; rows go once the server answers 2xx.
 */
public class DNSQLManager {

    private static final DNSQLManager instance = new DNSQLManager();
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set by initDB; until the first call, every database method here throws NullPointerException.
     */
    private SQLiteOpenHelper helper;

    public static DNSQLManager getInstance() {
        return instance;
    }

    public void initDB(Context context) {
        // A second initDB closes the old helper before opening a new one on the same file.
        if (helper != null) {
            helper.close();
        }
        // Version 1 with an empty onUpgrade, so the tables are created only when the file is new.
        helper = new SQLiteOpenHelper(context, "dn_statistics.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
                db.execSQL("CREATE TABLE crashes (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Each buffered event is stored under its own event_name field, with the whole object as
        // its data.
        JSONArray buffered = DNDataUtils.getInstance().takeInitBeforeEvents();
        for (int i = 0; i < buffered.length(); i++) {
            JSONObject event = buffered.optJSONObject(i);
            save(event.optString("event_name"), event.toString());
        }
    }

    public void save(String eventName, String json) {
        insert("events", eventName, json);
    }

    public void saveCrashEvent(String eventName, String json) {
        insert("crashes", eventName, json);
    }

    private void insert(String table, String eventName, String json) {
        ContentValues values = new ContentValues();
        values.put("name", eventName);
        values.put("data", json);
        helper.getWritableDatabase().insert(table, null, values);
    }

    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "events");
    }

    /**
     * Sends the stored events and the pending counts in one report; after a 2xx the sent rows
     * are deleted and the sent counts taken off.
     */
    public void queryAndSend() {
        HandlerUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    List<JSONObject> counts = WhiteListManager.getInstance().getCountEvents();
                    JSONArray events = new JSONArray();
                    // The counts are read before the rows, and a row inserted after readRows has a
                    // higher id, so it waits for the next report.
                    long lastId = readRows("events", events);
                    for (JSONObject count : counts) {
                        events.put(count);
                    }
                    // Nothing is posted when both the table and the counts are empty.
                    if (events.length() > 0 && post(events)) {
                        deleteRows("events", lastId);
                        for (JSONObject count : counts) {
                            // Subtracts what was sent instead of zeroing: a count of 5 sent while
                            // 2 more arrive leaves 7 - 5 = 2 for the next report.
                            DNDataUtils.getInstance().increasing("mmkv_count_" + count.getString("event_name"), -count.getLong("count"));
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("tj-dnstatistics", "queryAndSend failed", e);
                }
            }
        });
    }

    /**
     * Sends the stored crashes in one report and deletes them after a 2xx.
     */
    public void crashRealtTimeUpload() {
        HandlerUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray crashes = new JSONArray();
                    long lastId = readRows("crashes", crashes);
                    if (crashes.length() > 0 && post(crashes)) {
                        deleteRows("crashes", lastId);
                    }
                } catch (Exception e) {
                    LogUtil.e("tj-dnstatistics", "crash upload failed", e);
                }
            }
        });
    }

    /**
     * Sends one event at once; it is never stored.
     */
    public void realtTimeReporting(final String eventName, Map<String, Object> eventMaps) {
        // event_name is added on the background thread, and a failed post is only logged, because
        // this event is never stored.
        final JSONObject event = new JSONObject(eventMaps);
        HandlerUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    post(new JSONArray().put(event.put("event_name", eventName)));
                } catch (Exception e) {
                    LogUtil.e("tj-dnstatistics", "realtime report failed", e);
                }
            }
        });
    }

    /** Adds every row of the table to rows, its name as event_name; returns the last row id read. */
    private long readRows(String table, JSONArray rows) throws JSONException {
        long lastId = 0;
        // Ordered by id, so the last row read has the highest id, which deleteRows uses as its
        // cutoff.
        try (Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"id", "name", "data"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                // The name column sets event_name on the stored JSON and overwrites any event_name
                // inside it.
                rows.put(new JSONObject(cursor.getString(2)).put("event_name", cursor.getString(1)));
            }
        }
        return lastId;
    }

    private void deleteRows(String table, long lastId) {
        // Deletes by id up to the cutoff: with ids 3, 4 and 7 read, lastId 7 removes those three,
        // while a row 8 added during the post stays.
        helper.getWritableDatabase().delete(table, "id <= ?", new String[]{String.valueOf(lastId)});
    }

    private boolean post(JSONArray events) throws Exception {
        JSONObject report = new JSONObject();
        // The device object is copied through its string form, so adding account_id leaves the
        // shared SystemInformation object unchanged; account_id is "" when no login id is stored.
        report.put("device", new JSONObject(SystemInformation.getInstance().device.toString())
                .put("account_id", MMKVUtils.getString("mmkv_login_id", "")));
        report.put("custom", new JSONObject(DNDataUtils.getInstance().customFieldMap));
        report.put("events", events);
        Request request = new Request.Builder()
                .url(Utils.getMetaData("dn_report_url") + "report")
                .post(RequestBody.create(JSON, report.toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            LogUtil.i("tj-dnstatistics", "report of " + events.length() + " events: " + response.code());
            // Any status outside 200-299 returns false and keeps the rows; a network error throws
            // to the caller's catch, which also keeps them.
            return response.isSuccessful();
        }
    }
}
