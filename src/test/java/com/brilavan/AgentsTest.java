/*
 * Checks the two analytics agents and one string helper through the appLog helper, which returns
 * the JSON params logged under an event name. One agent is fed its three event forms; the other
 * turns ad events into derived names and stamps app ids onto them. fixObjMaps and deteleFloatPoint
 * are checked on their own.
 */
package com.brilavan;

import static com.ZalneRix.Wb203.Logs.appLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.tj.ohayoo.OhayooAgent;
import com.brilavan.track.ohayoo.OhayooAgentTrack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AgentsTest {

    /**
     * Pairs alternating keys and values; an odd count throws when kv[i + 1] is read past the end.
     */
    private static HashMap<String, String> attrs(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void tjAgentEventFormsReachAppLog() throws Exception {
        OhayooAgent agent = new OhayooAgent();
        // With no params an empty object is logged, a JSON string is parsed into its fields, and a
        // non-JSON string is kept under the event name as its key, e.g. lvl to abc.
        agent.event(null, "lvl");
        agent.event(null, "lvl", "{\"a\":1}");
        agent.event(null, "lvl", "abc");
        List<JSONObject> sent = appLog("lvl");
        assertEquals(3, sent.size());
        assertEquals(0, sent.get(0).length());
        assertEquals(1, sent.get(1).getInt("a"));
        assertEquals("abc", sent.get(2).getString("lvl"));
    }

    @Test
    public void trackAgentMapsAdEvents() throws Exception {
        OhayooAgentTrack agent = new OhayooAgentTrack();
        // One clicked-ad event yields two logs named from ad_type and ad_pos, ad_video_click and
        // ad_video_home_click; each carries appid, pid and lsn, and the caller's event_name is
        // dropped.
        agent.event(null, "dnwx_clicked_ad", attrs("ad_type", "video", "ad_pos", "home", "event_name", "x"));
        for (String name : new String[]{"ad_video_click", "ad_video_home_click"}) {
            JSONObject params = appLog(name).get(0);
            assertEquals("app203", params.getString("appid"));
            assertEquals("prj203", params.getString("pid"));
            assertEquals("lsn203", params.getString("lsn"));
            assertFalse(params.has("event_name"));
        }
        // For this loaded event only the default-position name is logged; neither the plain nor
        // the home name appears.
        agent.event(null, "dnwx_loaded_ad", attrs("ad_type", "banner", "ad_pos", "home"));
        assertEquals(1, appLog("ad_banner_default_loaded").size());
        assertTrue(appLog("ad_banner_loaded").isEmpty());
        assertTrue(appLog("ad_banner_home_loaded").isEmpty());

        // duration comes back as the integer 1500 while play_duration stays the string 1.5.
        agent.event(null, "level_end", attrs("duration", "1500", "play_duration", "1.5"));
        JSONObject params = appLog("level_end").get(0);
        assertEquals(1500, params.get("duration"));
        assertEquals("1.5", params.get("play_duration"));
    }

    @Test
    public void fixObjMapsLetsCallerKeysWin() {
        Map<String, Object> caller = new HashMap<>();
        caller.put("pid", "mine");
        // The caller's pid is kept over the fixed value, and keys the caller lacks, such as appid,
        // are filled in.
        HashMap<String, Object> fixed = OhayooAgentTrack.fixObjMaps(caller);
        assertEquals("mine", fixed.get("pid"));
        assertEquals("app203", fixed.get("appid"));
    }

    @Test
    public void deteleFloatPointDropsTheFraction() {
        assertEquals("1234", CommonUtils.deteleFloatPoint("1234.0"));
        assertEquals("12", CommonUtils.deteleFloatPoint("12.56"));
        assertEquals("7", CommonUtils.deteleFloatPoint("7"));
    }
}
