/*
 * Writes ad-layer debug logs under the tag OptAd, with the rit placed in front of each message.
 */
package com.ss.union.game.sdk.ad.opt.log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class OptAdLogger {

    public static void log(String ritId, String msg) {
        LogUtils.log("OptAd", ritId + " " + msg);
    }
}
