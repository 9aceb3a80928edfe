/*
 * Writes the verified flag and the visitor flag to the lg_sdk preferences as two separate
 * asynchronous apply calls.
 */
package com.ss.union.game.sdk.core.realName.store;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * Keeps that the user is verified, and whether as a visitor.
 */
public class RealNameStore {

    public static void save(boolean isVisitor) {
        SPUtils.getInstance().put("real_name_verified", true);
        SPUtils.getInstance().put("real_name_visitor", isVisitor);
    }
}
