/*
 * Holds the server config that decides how events are handled: whether reporting is on, the white
 * flag, and three lists of event names. updateWhiteConfig fetches the config JSON on the
 * background thread and stores it under mmkv_white_config. parseCacheWhiteConfig then applies it,
 * and it can also be called at start to apply the last cached copy. The count list drives
 * counting: trackCountEvent raises a stored count for each name, and getCountEvents turns the
 * pending counts into events for the next report.
 */
package com.brilavan.tj.dnstatistics.business;

import android.text.TextUtils;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The white config from the statistics server: the enable switch, the white flag and the white,
 * realtime and count lists. The last config received is cached in MMKV.
 */
public class WhiteListManager {

    private static final WhiteListManager instance = new WhiteListManager();
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Each list is swapped whole by a volatile write, so readers on other threads see either the
     * old list or the complete new one.
     */
    private volatile List<String> whiteList = Collections.emptyList();
    private volatile List<String> realtimeList = Collections.emptyList();
    private volatile List<String> countList = Collections.emptyList();

    public static WhiteListManager getInstance() {
        return instance;
    }

    /**
     * Loads the cached config; with none cached, every list is empty and the switch is on.
     */
    public void parseCacheWhiteConfig() {
        String config = MMKVUtils.getString("mmkv_white_config", "");
        try {
            JSONObject json = new JSONObject(TextUtils.isEmpty(config) ? "{}" : config);
            // A config without enable counts as 1, so reporting is on by default.
            DNDataUtils.getInstance().reset("mmkv_enable", json.optInt("enable", 1));
            MMKVUtils.putString("mmkv_white_flag", json.optString("white_flag", ""));
            // A missing or non-array key makes optJSONArray return null, which toList turns into
            // an empty list.
            whiteList = toList(json.optJSONArray("white_list"));
            realtimeList = toList(json.optJSONArray("realtime_list"));
            countList = toList(json.optJSONArray("count_list"));
        } catch (JSONException e) {
            // On a parse error, the lists and the switch keep their earlier values.
            LogUtil.e("tj-dnstatistics", "bad white config: " + config, e);
        }
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Fetches the config from the server on the background thread, caches it and applies it.
     */
    public void updateWhiteConfig() {
        // The config URL is the report setting with config appended, so a setting of base/ gives
        // base/config; without the trailing slash, the two run together.
        final String url = Utils.getMetaData("dn_report_url") + "config";
        HandlerUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A reply outside 2xx leaves the cache and the lists unchanged.
                    if (response.isSuccessful()) {
                        MMKVUtils.putString("mmkv_white_config", response.body().string());
                        parseCacheWhiteConfig();
                    }
                } catch (Exception e) {
                    LogUtil.e("tj-dnstatistics", "updateWhiteConfig failed", e);
                }
            }
        });
    }

    public boolean containsRealtimeEventList(String eventName) {
        return realtimeList.contains(eventName);
    }

    public boolean isWhiteList(String eventName) {
        return whiteList.contains(eventName);
    }

    public int isCountEvent(String eventName) {
        // Returns the name's position in the count list, or -1 when the name is not counted.
        return countList.indexOf(eventName);
    }

    /**
     * Adds one to the name's pending count; the counts go out with the next report.
     */
    public void trackCountEvent(int index, String eventName, Map<String, Object> eventMaps) {
        DNDataUtils.getInstance().increasing("mmkv_count_" + eventName, 1);
    }

    /**
     * One {event_name, count} event for each count-list name with a pending count.
     */
    public List<JSONObject> getCountEvents() throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        for (String name : countList) {
            long count = MMKVUtils.getLong("mmkv_count_" + name, 0);
            // Zero or negative counts are left out, so a name that was never tracked adds nothing.
            if (count > 0) {
                events.add(new JSONObject().put("event_name", name).put("count", count));
            }
        }
        return events;
    }
}
