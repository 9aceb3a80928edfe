/*
 * Feeds game data into DNLogicManager: the launch time key at init, the user type on every event
 * map, an app_duration event, and a map builder for level data.
 */
package com.brilavan.tj.dnstatistics.business;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's own fields and events: first launch, user type, play duration and level data.
 */
public class DNGameBusinessManager {

    private static final DNGameBusinessManager instance = new DNGameBusinessManager();

    public static DNGameBusinessManager getInstance() {
        return instance;
    }

    public void gameBusinessInit() {
        DNLogicManager.getInstance().saveLaunchTimeKey();
    }

    public void gameBusinessHandle(String eventName, Map<String, Object> eventMaps) {
        // Changes the caller's map in place; eventName is not read, so every event gets user_type.
        eventMaps.put("user_type", DNLogicManager.getInstance().getUserType());
    }

    public void sendDurationEvent(int duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("duration", duration);
        DNLogicManager.getInstance().trackEvents("app_duration", map);
    }

    /**
     * Only builds the map; nothing is sent until a caller passes it on.
     */
    public Map<String, Object> getGameLevelDataMap(int level_id, String flow_name, String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("level_id", level_id);
        map.put("flow_name", flow_name);
        map.put("status", status);
        return map;
    }
}
