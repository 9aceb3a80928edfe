/*
 * Callback that the real-name reminder calls when it closes.
 */
package com.ss.union.game.sdk.core.realName.callback;

public interface LGRealNameReminderCallback {
    void close();
}
