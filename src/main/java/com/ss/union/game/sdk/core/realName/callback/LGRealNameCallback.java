/*
 * Two-way result of a real-name flow: success, or an int code with a message.
 */
package com.ss.union.game.sdk.core.realName.callback;

/**
 * The game's callback for a real-name flow.
 */
public interface LGRealNameCallback {
    void onSuccess();

    void onFail(int code, String err);
}
