/*
 * Test helpers that search Robolectric's captured log lines by tag, in the order they were
 * written.
 */
package com.ZalneRix.Wb203;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads what reached the log in a test. */
public final class Logs {

    /** The params of each AppLog event of this name, in order ({} when it had none). */
    public static List<JSONObject> appLog(String event) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // A matching line is either the bare event name, read as {}, or the name, a space and
        // JSON.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            if (item.msg.equals(event)) {
                found.add(new JSONObject());
            } else if (item.msg.startsWith(event + " {")) {
                // Example: for event lg_real_name_fail (17 characters), the line lg_real_name_fail
                // {"code":3} is cut from index 18, giving {"code":3}; lg_real_name_fail2 {...}
                // matches neither test and is skipped.
                found.add(new JSONObject(item.msg.substring(event.length() + 1)));
            }
        }
        return found;
    }

    public static boolean has(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This matches msg as a substring anywhere in the line, so a short msg can match
            // unrelated lines.
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }
}
