/*
 * Central singleton of the statistics SDK: it initializes storage, configuration and reporting,
 * then runs each event passed to trackEvents through filtering, property enrichment and storage.
 * Until init completes, trackEvents buffers enriched events through DNDataUtils instead of saving
 * them. After init, events go either to immediate realtime reporting or to the local database,
 * which is flushed once it holds 30 or more events. The lifecycle methods measure foreground time
 * between onResume and onPause of IBase activities, send it as a duration event, and flush stored
 * events on each such pause. trackEvents and the duration block in onPause lock on the same
 * instance.
 */
package com.brilavan.tj.dnstatistics.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qq.e.base.IBase;
import com.brilavan.core.common.utils.DNTimeUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.tj.dnstatistics.SystemInformation;
import com.brilavan.tj.dnstatistics.db.DNSQLManager;
import com.brilavan.tj.dnstatistics.utils.DNDataUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DNLogicManager {

    private static DNLogicManager instance = null;

    private DNLogicManager() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same instance afterwards.
     */
    public static DNLogicManager getInstance() {
        if (instance == null) {
            instance = new DNLogicManager();
        }
        return instance;
    }

    // ==================================================  Application  ==================================================

    public void applicationAttachBaseContext(Application app) {
        // Called at attach time, ahead of init; both calls touch only the two helper singletons,
        // not this manager's own state.
        WhiteListManager.getInstance().parseCacheWhiteConfig();
        DNDataUtils.getInstance().cacheInitBeforeEventsToMap();
    }


    // ==================================================  init  ==================================================

    private boolean isInitSDK = false;
    /**
     * Assigned before the try block, so it holds the context even when a later init step throws.
     */
    public Context mContext;

    public void init(Context context) {
        // Repeat calls return at once after a successful init; a failed init leaves the flag
        // false, so a later call reruns the whole sequence.
        if (isInitSDK) {
            return;
        }
        LogUtil.i("tj-dnstatistics", "DNStatistics SDK => init.");
        mContext = context;
        try {
            saveInitTime();
            // Resets the per-launch session counter to 0, which addPresetProperties then
            // increments, so _session_id restarts its count after each init; the life session
            // counter is not reset in this class.
            DNDataUtils.getInstance().reset("mmkv_event_session_id", 0);
            WhiteListManager.getInstance().updateWhiteConfig();
            DNTimeUtils.getInstance().checkTime();
            DNSQLManager.getInstance().initDB(context);
            SystemInformation.getInstance().init();
            DNGameBusinessManager.getInstance().gameBusinessInit();
            DNDataReprotManager.getInstance().startTimer();
            DNDataUtils.getInstance().historyCustomParameterToMap();
            DNDataUtils.getInstance().historyCommonParameterToMap();
            DNSQLManager.getInstance().crashRealtTimeUpload();
            // Set only after every step above has returned; any Throwable skips it and is only
            // logged, so events keep going to the pre-init buffer.
            isInitSDK = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.i("tj-dnstatistics", "init Throwable: " + throwable);
        }
    }

    // ==================================================  trackEvents  ==================================================

    public synchronized void trackEvents(String eventName, Map<String, Object> eventMaps) {
        // Synchronized on this instance, the same lock onPause uses for startTime; any Throwable
        // from filtering, enrichment or storage is logged and not rethrown.
        try {
            // Filtering runs before enrichment, so a dropped or counted event consumes no session
            // ids and gets no preset properties.
            boolean isFilterEvents = isEventLimitTrack(eventName, eventMaps);
            if (isFilterEvents) return;
            // A null map is replaced with a new one; a caller's non-null map is filled in place.
            if (eventMaps == null) {
                eventMaps = new HashMap<>();
            }
            // Only these two event names get supplement fields, merged before the preset
            // properties, so presets win on shared keys.
            if ("sdk_mmc_parse_succ".equals(eventName) || "sdk_b_ch".equals(eventName)) {
                Map<String, Object> fieldSupplementMap = DNDataUtils.getInstance().getFieldSupplementMap(eventName, 0);
                eventMaps.putAll(fieldSupplementMap);
            }
            addPresetProperties(eventName, eventMaps);
            // Properties are already added at this point, so a buffered event keeps the event_time
            // of its tracking call, not the time of init.
            if (!isInitSDK) {
                DNDataUtils.getInstance().addEventsToMaps(eventName, eventMaps);
                return;
            }
            DNGameBusinessManager.getInstance().gameBusinessHandle(eventName, eventMaps);
            // Realtime events are sent at once and never stored; the count check below still runs
            // for them, so a realtime event can also trigger a flush of earlier stored events.
            boolean realtimeEvent = isRealtimeEvents(eventName, eventMaps);
            if (!realtimeEvent) {
                DNSQLManager.getInstance().save(eventName, new JSONObject(eventMaps).toString());
            }
            // E.g. when the save above brings the stored count to 30, queryAndSend runs within the
            // same call.
            if (DNSQLManager.getInstance().getEventCount() >= 30) {
                DNSQLManager.getInstance().queryAndSend();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.d("tj-dnstatistics", "trackEvents Throwable: " + throwable);
        }
    }

    /**
     * Returns true after handing a whitelisted realtime event to realtTimeReporting, which tells
     * trackEvents to skip the database save.
     */
    private boolean isRealtimeEvents(String eventName, Map<String, Object> eventMaps) {
        if (WhiteListManager.getInstance().containsRealtimeEventList(eventName)) {
            DNSQLManager.getInstance().realtTimeReporting(eventName, eventMaps);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the event must not be tracked normally, checking in order: the enable
     * switch is 0; the white flag is "1" and the event is not whitelisted; or the event is a count
     * event. A count event is passed to trackCountEvent instead, so it is recorded only through
     * that call.
     */
    public boolean isEventLimitTrack(String eventName, Map<String, Object> eventMaps) {
        int enable = DNDataUtils.getInstance().getEnable();
        if (enable == 0) {
            LogUtil.i("tj-dnstatistics", "track switch is close => return.");
            return true;
        }

        String white_flag = MMKVUtils.getString("mmkv_white_flag", "");
        if ("1".equals(white_flag)) {
            boolean whiteList = WhiteListManager.getInstance().isWhiteList(eventName);
            if (!whiteList) {
                LogUtil.i("tj-dnstatistics", eventName + "white_flag: " + white_flag + ",not in whiteList => return.");
                return true;
            }
        }

        int index_count = WhiteListManager.getInstance().isCountEvent(eventName);
        if (index_count != -1) {
            LogUtil.i("tj-dnstatistics", "is countEvent: " + eventName + " ,eventMaps: " + eventMaps);
            WhiteListManager.getInstance().trackCountEvent(index_count, eventName, eventMaps);
            return true;
        }
        return false;
    }

    /**
     * Writes the standard fields into eventMaps in place: event_time comes from the DNTimeUtils
     * date, data_status is 1 only when that time is calibrated, and _none_id is a fresh random
     * UUID on every call.
     */
    public void addPresetProperties(String eventName, Map<String, Object> eventMaps) {
        eventMaps.put("event_name", eventName);
        Date date = DNTimeUtils.getInstance().getDate();
        eventMaps.put("event_time", date.getTime());
        eventMaps.put("_none_id", UUID.randomUUID().toString());
        eventMaps.put("_session_id", DNDataUtils.getInstance().increasing("mmkv_event_session_id", 1));
        eventMaps.put("_life_session_id", DNDataUtils.getInstance().increasing("mmkv_event_life_session_id", 1));
        eventMaps.put("data_status", DNTimeUtils.getInstance().isCalibrated ? 1 : 0);
        eventMaps.put("ry_deviceId", MMKVUtils.getString("mmkv_reyun_deviceId", ""));
        eventMaps.put("elapsed_real_time", DNTimeUtils.getInstance().getElapsedRealtime());

        // Common fields are merged last, so any key they share with the presets above, such as
        // event_name, replaces the preset value.
        HashMap<String, Object> commonFieldMap = DNDataUtils.getInstance().commonFieldMap;
        if (commonFieldMap != null && commonFieldMap.size() > 0) {
            LogUtil.i("tj-dnstatistics", "addPresetProperties commonFieldMap :" + commonFieldMap);
            eventMaps.putAll(commonFieldMap);
        }
    }

    /**
     * Only persists the id under mmkv_login_id; nothing in this class attaches it to events.
     */
    public void setAccountId(String account_id) {
        MMKVUtils.putString("mmkv_login_id", account_id);
    }


    // ==================================================  Lifecycle  ==================================================

    public void onCreate() {
        // initTime is overwritten on every call, while startTime is set only if no foreground
        // interval is already open.
        initTime = DNTimeUtils.getInstance().getDate().getTime();
        if (startTime == 0) {
            startTime = DNTimeUtils.getInstance().getDate().getTime();
        }
    }

    /**
     * Start of the current foreground interval in milliseconds; 0 means none is open, and onPause
     * resets it to 0 after measuring.
     */
    private long startTime = 0;
    public long initTime = 0;

    public void onResume(Activity activity) {
        LogUtil.i("tj-dnstatistics", "onResume ,activity:" + activity.getLocalClassName());
        // Only IBase activities open an interval, and an interval already opened, e.g. by
        // onCreate, is kept rather than restarted.
        if (activity instanceof IBase && startTime == 0) {
            startTime = DNTimeUtils.getInstance().getDate().getTime();
        }
    }

    public void onPause(Activity activity) {
        LogUtil.i("tj-dnstatistics", "onPause ,activity:" + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogUtil.i("tj-dnstatistics", "back to the background,startTime:" + startTime);
            synchronized (this) {
                if (startTime > 0) {
                    // Duration in milliseconds: a start of 1000 and a current time of 61000 give
                    // 60000. The difference is cast to int, and startTime is cleared before
                    // sending, so a second pause sends nothing.
                    int duration = (int) (DNTimeUtils.getInstance().getDate().getTime() - startTime);
                    startTime = 0;
                    // A zero or negative difference sends no duration event.
                    if (duration > 0) {
                        DNGameBusinessManager.getInstance().sendDurationEvent(duration);
                    }
                }
            }
            // Runs on every IBase pause, even when no interval was open, flushing stored events as
            // the app goes to the background.
            DNSQLManager.getInstance().queryAndSend();
        }
    }

    public void onDestroy() {
        // Stops the reporting timer that init started.
        DNDataReprotManager.getInstance().stopTimer();
    }

    // ==================================================  getUserType   ==================================================


    /**
     * 根据当前登录时间判断24小时内是否为新用户
     */
    public String getUserType() {
        // Compares against the first-launch time saved by saveLaunchTimeKey: "1" within 86400000
        // ms (24 hours), else "0". If nothing was saved, the default 0 makes the difference the
        // whole current time, so the result is "0".
        long currentTimeMillis = DNTimeUtils.getInstance().getDate().getTime();
        long launchTime = MMKVUtils.getLong("sdk_kafka_launch_time", 0);
        long differenceTime = currentTimeMillis - launchTime;
        return differenceTime >= 86400000L ? "0" : "1";
    }

    /**
     * 首次登录游戏时间
     */
    public void saveLaunchTimeKey() {
        long launchTime = MMKVUtils.getLong("sdk_kafka_launch_time", 0);
        // Only the first call writes; later calls keep the original launch time that getUserType
        // depends on.
        if (launchTime == 0) {
            MMKVUtils.putLong("sdk_kafka_launch_time", DNTimeUtils.getInstance().getDate().getTime());
        }
    }


    // ==================================================  trackAdEevents   ==================================================

    public void trackAdEevents(String ad_event, HashMap<String, String> attributes) {
        DNDataUtils.getInstance().trackAdEevents(ad_event, attributes);
    }

    // ==================================================  saveInitTime   ==================================================

    public void saveInitTime() {
        DNDataUtils.getInstance().saveInitTime();
    }


    // ==================================================  trackCustomParameter   ==================================================

    public void trackCustomParameter(String param) {
        DNDataUtils.getInstance().trackCustomParameter(param);
    }


    // ==================================================  trackGameLevelDataEvents   ==================================================

    public void trackGameLevelDataEvents(int level_id, String flow_name, String status) {
        // Goes through trackEvents, so level events are filtered, enriched and buffered like any
        // other event.
        Map<String, Object> gameLevelDataMap = DNGameBusinessManager.getInstance().getGameLevelDataMap(level_id, flow_name, status);
        trackEvents("um_plus_game_level", gameLevelDataMap);
    }

    // ==================================================   trackCrashEvents   ==================================================

    public void crashUpload(String eventName, HashMap<String, Object> params) {
        // Crash events use their own save path and trigger an upload at once, skipping the
        // filtering and preset properties of trackEvents.
        DNSQLManager.getInstance().saveCrashEvent(eventName, new JSONObject(params).toString());
        DNSQLManager.getInstance().crashRealtTimeUpload();
    }

    public void realTimeUpload(String ad_event, HashMap<String, Object> map) {
        // Sends straight to realtime reporting with the map as given: no filtering and no preset
        // properties.
        DNSQLManager.getInstance().realtTimeReporting(ad_event, map);
    }

    // ==================================================   trackCommonFields   ==================================================

    public void trackCommonFields(Map<String, Object> map) {
        // Stored by DNDataUtils; addPresetProperties merges DNDataUtils.commonFieldMap into each
        // later tracked event.
        DNDataUtils.getInstance().setCommonFields(map);

    }

}
