/*
 * Adapts the SDK's tracking calls to AppLog events, adding project, app and buy-channel fields to
 * map-based events. Ad events with one of six known ids are renamed from their ad type, an action
 * word and the ad position, and show or click events are also sent under a name without the
 * position; all other ids are sent unchanged. fixObjMaps builds the shared field set, and
 * mapToJson turns the result into the JSONObject passed to AppLog.onEventV3. Payment and lifecycle
 * callbacks do nothing.
 */
package com.brilavan.track.ohayoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.track.BaseTJAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OhayooAgentTrack extends BaseTJAgent {

    private static final String TAG = "OhayooTK";

    /**
     * Returns a new map with pid, appid and, when non-empty, buy_id and buy_act, then copies
     * initialMap over it, so caller keys with those names win. A null initialMap yields just the
     * default fields.
     */
    public static HashMap<String, Object> fixObjMaps(Map<String, Object> initialMap) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("pid", Utils.get_prjid());
        String buy_channel = Utils.getBuyChannel();
        if (!TextUtils.isEmpty(buy_channel)) {
            resultMap.put("buy_id", Utils.getBuyChannel());
        }
        String buy_channel2 = Utils.getBuyChannel2();
        if (!TextUtils.isEmpty(buy_channel2)) {
            resultMap.put("buy_act", Utils.getBuyChannel2());
        }
        resultMap.put("appid", Utils.get_appid());
        if (initialMap != null) {
            Iterator<String> iterator = initialMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                resultMap.put(key, initialMap.get(key));
            }
        }
        return resultMap;
    }

    /**
     * Copies each entry into a new JSONObject; an entry whose put throws is logged and skipped.
     */
    private JSONObject mapToJson(HashMap<String, Object> eventAttrs) {
        JSONObject json = new JSONObject();

        Iterator<String> iterator = eventAttrs.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                json.put(key, eventAttrs.get(key));
            } catch (JSONException e) {
                LogUtil.e("OhayooTJ", "Put data error", e);
            }
        }
        return json;
    }

    @Override
    public boolean init(Context context) {
        // Only logs; returns true without configuring AppLog.
        LogUtil.e(TAG, "Ohayoo Track Init");
        return true;
    }


    @Override
    public void event(Context context, String eventId) {
        LogUtil.e(TAG, "eventId : " + eventId);
        AppLog.onEventV3(eventId);
    }

    @Override
    public void event(Context context, String eventId, String attributes) {
        try {
            // Invalid JSON falls back to the map overload with a single entry keyed by the event
            // id.
            AppLog.onEventV3(eventId, new JSONObject(attributes));
        } catch (JSONException e) {
            LogUtil.e("OhayooTJ", "Put data error", e);
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put(eventId, attributes);
            event(context, eventId, temp);
        }
    }

    @Override
    public void pay(double cash, double coin, int source) {
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        // Maps the six ad event ids to action words; any other id leaves event_action empty and
        // takes the plain path at the end.
        String event_action = "";
        if (eventId.equals("dnwx_ad")) {
            event_action = "showed";
        } else if (eventId.equals("dnwx_self_ad")) {
            event_action = "show";
        } else if (eventId.equals("dnwx_clicked_ad")) {
            event_action = "click";
        } else if (eventId.equals("dnwx_loaded_ad")) {
            event_action = "loaded";
        } else if (eventId.equals("dnwx_load_ad")) {
            event_action = "load";
        } else if (eventId.equals("dnwx_load_fail")) {
            event_action = "loadfail";
        }
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        Iterator<String> iterator = attributes.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // event_name is dropped so it is not sent as an attribute.
            if ("event_name".equals(key)) {
                continue;
            }
            String value = attributes.get(key);
            // Non-empty values of keys containing "duration" are sent as integers when they parse,
            // e.g. "120" becomes 120, while "1.5" or an empty value stays a string.
            if (key.contains("duration")) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        paramsMap.put(key, Integer.valueOf(value));
                        continue;
                    } catch (Exception e) {
                        paramsMap.put(key, value);
                    }
                }
            }
            paramsMap.put(key, value);
        }
        // These project fields are put after the attributes, so they replace any attribute with
        // the same key; fixObjMaps then sets the same values again.
        paramsMap.put("appid", Utils.get_appid());
        paramsMap.put("pid", Utils.get_prjid());
        paramsMap.put("lsn", Utils.get_lsn());

        String buy_channel = Utils.getBuyChannel();
        if (!TextUtils.isEmpty(buy_channel)) {
            paramsMap.put("buy_id", Utils.getBuyChannel());
        }
        String buy_channel2 = Utils.getBuyChannel2();
        if (!TextUtils.isEmpty(buy_channel2)) {
            paramsMap.put("buy_act", Utils.getBuyChannel2());
        }
        JSONObject jsonObject = mapToJson(fixObjMaps(paramsMap));
        // Ad path: e.g. dnwx_clicked_ad with ad_type video and ad_pos home sends ad_video_click
        // and ad_video_home_click, both with the same payload.
        if (event_action.length() > 0) {
            // Only the show and click ids also get the name without the position; load ids send
            // just the position event.
            if (eventId.equals("dnwx_ad") || eventId.equals("dnwx_self_ad") || eventId.equals("dnwx_clicked_ad")) {
                StringBuilder adEventName = new StringBuilder();
                adEventName.append("ad").append("_").append(attributes.get("ad_type")).append("_").append(event_action);
                LogUtil.d(TAG, "EventId : " + adEventName + " ; Msg : " + jsonObject);
                AppLog.onEventV3(adEventName.toString(), jsonObject);
            }
            String ad_pos = attributes.get("ad_pos");
            // loaded, load and loadfail all contain "load", so their position is always default,
            // e.g. dnwx_load_fail with ad_type banner sends ad_banner_default_loadfail. A missing
            // ad_type appears as the text null in either name.
            if (event_action.contains("load")) {
                ad_pos = "default";
            }
            StringBuilder adPosEventName = new StringBuilder();
            adPosEventName.append("ad").append("_").append(attributes.get("ad_type")).append("_").append(ad_pos).append("_").append(event_action);
            LogUtil.d(TAG, "EventId : " + adPosEventName + " ; Msg : " + jsonObject);
            AppLog.onEventV3(adPosEventName.toString(), jsonObject);
        } else {
            // Non-ad ids are sent under their own id with the enriched payload.
            LogUtil.d(TAG, "EventId : " + eventId + " ; Msg : " + jsonObject);
            AppLog.onEventV3(eventId, jsonObject);
        }
    }

    /**
     * The lifecycle callbacks are empty, so this tracker sends nothing on activity events.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }
}
