/*
 * Holds a single process-wide flag in a static field, false until setDebugMode changes it.
 */
package com.bytedance.apm;

/**
 * Switches of the monitoring; debug mode is off unless set.
 */
public class ApmConfig {

    private static boolean debugMode = false;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
