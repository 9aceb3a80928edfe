/*
 * Forwards analytics events to AppLog.onEventV3, accepting an event id alone, a JSON string of
 * attributes, or a string map. The string overload parses the JSON and falls back to the map
 * overload when parsing fails. init and every other callback do no work.
 */
package com.brilavan.tj.ohayoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.applog.AppLog;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.tj.BaseTJAgent;

import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

public class OhayooAgent extends BaseTJAgent {
    @Override
    public boolean init(Context context) {
        // Reports success without configuring AppLog.
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
        LogUtil.e("OhayooTJ", "eventId : " + eventId);
        AppLog.onEventV3(eventId);
    }

    @Override
    public void event(Context context, String eventId, String attributes) {
        try {
            // A string that is not a valid JSON object lands in the catch below.
            AppLog.onEventV3(eventId, new JSONObject(attributes));
        } catch (JSONException e) {
            LogUtil.e("OhayooTJ", "Put data error", e);
            // Falls back to a one-entry map keyed by the event id, e.g. event(ctx, "lvl", "abc")
            // sends "lvl" with {"lvl":"abc"}.
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put(eventId, attributes);
            event(context, eventId, temp);
        }
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        LogUtil.e("OhayooTJ", "eventId : " + eventId + " attributes : " + attributes);
        // Copies each entry as a string value; a key whose put fails is logged and left out, while
        // the rest are still sent.
        JSONObject jsonObject = new JSONObject();
        Iterator<String> iterator = attributes.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                jsonObject.put(key, attributes.get(key));
            } catch (JSONException e) {
                LogUtil.e("OhayooTJ", "Put data error", e);
            }
        }
        AppLog.onEventV3(eventId, jsonObject);
    }

    /**
     * Empty, like every override below it, so values, payments, items, levels, sign-in and
     * lifecycle calls send nothing from this class.
     */
    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {

    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    @Override
    public void profileSignIn(String puid) {

    }

    @Override
    public void profileSignIn(String provider, String puid) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void pay(double cash, double coin, int source) {

    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {

    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(double coin, int source) {

    }

    @Override
    public void bonus(String item, int amount, double price, int source) {

    }

    @Override
    public void startLevel(String level) {

    }

    @Override
    public void finishLevel(String level, String grade) {

    }

    @Override
    public void failLevel(String level, String cause) {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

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

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {

    }
}
