/*
 * Reads app settings through the core's metadata lookup, fresh on each call.
 */
package com.ss.union.game.sdk.core.base.config;

import com.brilavan.core.kinetic.common.param.Utils;

public class ConfigManager {

    public static class AppConfig {

        /** The setting lg_app_channel. */
        public static String appChannel() {
            return Utils.getMetaData("lg_app_channel");
        }

        /** The setting lg_real_name_check: the real-name agreement box starts ticked. */
        public static boolean isRealNameCheck() {
            // Any value other than the exact string "true", including a missing one, gives false.
            return "true".equals(Utils.getMetaData("lg_real_name_check"));
        }
    }
}
