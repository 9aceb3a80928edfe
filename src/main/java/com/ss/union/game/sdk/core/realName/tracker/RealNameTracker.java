/*
 * Sends each step of the real-name flow as an AppLog event; each public method stands for one
 * step, and most send no params.
 */
package com.ss.union.game.sdk.core.realName.tracker;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * The real-name flow's events, sent to AppLog as "lg_real_name_<what>".
 */
public class RealNameTracker {

    private static void track(String what, Map<String, Object> params) {
        // The map becomes the JSON params; example: trackFail(3) sends lg_real_name_fail with
        // {"code":3}, and trackSuccess(false) sends lg_real_name_success with
        // {"is_visitor":false}.
        AppLog.onEventV3("lg_real_name_" + what, new JSONObject(params));
    }

    private static void track(String what) {
        // An empty map gives {} params rather than none.
        track(what, Collections.<String, Object>emptyMap());
    }

    public static void trackLinkShow() {
        track("link_show");
    }

    public static void trackWriteClick() {
        track("write_click");
    }

    public static void trackQuickLinkClick() {
        track("quick_link_click");
    }

    public static void trackLinkClose() {
        track("link_close");
    }

    public static void trackSuccess(boolean isVisitor) {
        track("success", Collections.<String, Object>singletonMap("is_visitor", isVisitor));
    }

    public static void trackFail(int code) {
        track("fail", Collections.<String, Object>singletonMap("code", code));
    }

    public static void trackRetentionShow() {
        track("retention_show");
    }

    public static void trackRetentionExit() {
        track("retention_exit");
    }

    public static void trackRetentionStay() {
        track("retention_stay");
    }
}
