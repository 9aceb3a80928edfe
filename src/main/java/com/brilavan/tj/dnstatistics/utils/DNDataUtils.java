/*
 * Keeps the statistics module's lasting state in MMKV through one shared instance. That state
 * covers an enable value, long counters, a first-init timestamp written once, a JSON buffer of
 * events recorded before init, and two field maps rebuilt from saved JSON. Each buffered event is
 * appended in memory and the whole array is then rewritten to MMKV. cacheInitBeforeEventsToMap
 * reloads the buffer after a restart, and takeInitBeforeEvents drains it. The public maps are
 * filled by setCommonFields and trackCustomParameter, which also save them, and the history
 * methods refill them from MMKV.
 */
package com.brilavan.tj.dnstatistics.utils;

import android.text.TextUtils;

import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The statistics' own values in MMKV: switch, counters, init time, the pre-init event buffer, the
 * common fields and the custom parameter.
 */
public class DNDataUtils {

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final DNDataUtils instance = new DNDataUtils();

    /** Fields added to every event. */
    public HashMap<String, Object> commonFieldMap = new HashMap<>();
    /** Sent as each report's "custom". */
    public HashMap<String, Object> customFieldMap = new HashMap<>();
    /**
     * In-memory twin of the string saved under "mmkv_init_before_events"; the synchronized methods
     * below change both together.
     */
    private JSONArray initBeforeEvents = new JSONArray();

    public static DNDataUtils getInstance() {
        return instance;
    }

    public int getEnable() {
        // The stored long is narrowed to int, and with nothing stored the result is 1.
        return (int) MMKVUtils.getLong("mmkv_enable", 1);
    }

    /**
     * Synchronized so read, add and write happen as one step for callers of this method; e.g.
     * stored 5 and step 2 writes and returns 7, and a missing key starts from 0.
     */
    public synchronized long increasing(String key, long step) {
        long value = MMKVUtils.getLong(key, 0) + step;
        MMKVUtils.putLong(key, value);
        return value;
    }

    public void reset(String key, long value) {
        MMKVUtils.putLong(key, value);
    }

    public void saveInitTime() {
        // Writes only while no init time is stored, so the first call's time stays and later calls
        // change nothing.
        if (MMKVUtils.getLong("mmkv_init_time", 0) == 0) {
            MMKVUtils.putLong("mmkv_init_time", DNTimeUtils.getInstance().getDate().getTime());
        }
    }

    public synchronized void addEventsToMaps(String eventName, Map<String, Object> eventMaps) {
        // After each append the whole array is serialized again, so the saved string always holds
        // every buffered event.
        initBeforeEvents.put(new JSONObject(eventMaps));
        MMKVUtils.putString("mmkv_init_before_events", initBeforeEvents.toString());
    }

    public synchronized void cacheInitBeforeEventsToMap() {
        try {
            // A missing key parses as an empty array; on unreadable JSON the current in-memory
            // buffer is kept and the error is logged.
            initBeforeEvents = new JSONArray(MMKVUtils.getString("mmkv_init_before_events", "[]"));
        } catch (JSONException e) {
            LogUtil.e("tj-dnstatistics", "bad pre-init events", e);
        }
    }

    /**
     * Hands over the events buffered before init and empties the buffer.
     */
    public synchronized JSONArray takeInitBeforeEvents() {
        // Handing over the old array and putting a fresh one in its place, inside the lock, means
        // an event added at the same time lands in the new buffer and is neither lost nor returned
        // twice.
        JSONArray events = initBeforeEvents;
        initBeforeEvents = new JSONArray();
        MMKVUtils.putString("mmkv_init_before_events", "[]");
        return events;
    }

    public Map<String, Object> getFieldSupplementMap(String eventName, int type) {
        Map<String, Object> map = new HashMap<>();
        // Reads 0 if saveInitTime has never run.
        map.put("init_time", MMKVUtils.getLong("mmkv_init_time", 0));
        map.put("user_type", DNLogicManager.getInstance().getUserType());
        return map;
    }

    public void setCommonFields(Map<String, Object> map) {
        // New keys override old ones of the same name and others stay; the merged map, not just
        // the argument, is saved.
        commonFieldMap.putAll(map);
        MMKVUtils.putString("mmkv_common_fields", new JSONObject(commonFieldMap).toString());
    }

    public void historyCommonParameterToMap() {
        // load clears the map first, so afterwards it holds exactly what was saved, or nothing if
        // nothing was.
        load(MMKVUtils.getString("mmkv_common_fields", ""), commonFieldMap);
    }

    public void trackCustomParameter(String param) {
        // Saved first and then reloaded, so customFieldMap becomes the fields of param; a param
        // that is not a JSON object leaves the map empty.
        MMKVUtils.putString("mmkv_custom_parameter", param);
        historyCustomParameterToMap();
    }

    public void historyCustomParameterToMap() {
        load(MMKVUtils.getString("mmkv_custom_parameter", ""), customFieldMap);
    }

    /** Replaces the map's contents with the fields of the saved JSON object. */
    private static void load(String json, HashMap<String, Object> map) {
        // Clearing before parsing means empty or unparsable JSON leaves the map empty rather than
        // stale.
        map.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            LogUtil.e("tj-dnstatistics", "bad saved fields: " + json, e);
        }
    }

    public void trackAdEevents(String ad_event, HashMap<String, String> attributes) {
        // The String attributes are copied into the Object-valued map the logic manager takes.
        DNLogicManager.getInstance().trackEvents(ad_event, new HashMap<String, Object>(attributes));
    }
}
