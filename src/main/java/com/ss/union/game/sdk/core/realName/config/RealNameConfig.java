/*
 * Groups real-name settings; QuickLink reads its texts from the settings on every call and keeps
 * the last result in static fields.
 */
package com.ss.union.game.sdk.core.realName.config;

import com.brilavan.core.kinetic.common.param.Utils;

public class RealNameConfig {

    /**
     * The quick link dialog's texts (settings lg_real_name_link_text and lg_real_name_link_text2,
     * empty when unset) and the result of the last quick authentication.
     */
    public static class QuickLink {

        /**
         * Both flags are false until setResult runs and are shared by the whole process, not kept
         * per flow; setResult writes them without locking, so another thread can see one updated
         * and not the other.
         */
        private static boolean success;
        private static boolean visitor;

        public static String getShowLinkText() {
            return Utils.getMetaData("lg_real_name_link_text");
        }

        public static String getShowLinkSecondText() {
            return Utils.getMetaData("lg_real_name_link_text2");
        }

        public static boolean isSuccess() {
            return success;
        }

        public static boolean isVisitor() {
            return visitor;
        }

        public static void setResult(boolean success, boolean visitor) {
            QuickLink.success = success;
            QuickLink.visitor = visitor;
        }
    }
}
