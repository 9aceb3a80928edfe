/*
 * Single shared holder for one game callback, with no locking.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Keeps the game's callback for the running real-name flow and tells it the result.
 */
public class RealNameManager {

    private static final RealNameManager instance = new RealNameManager();

    /**
     * One slot only: each 100 flow overwrites it and nothing here clears it, so a later flow can
     * report to an earlier callback.
     */
    private LGRealNameCallback callback;

    public static RealNameManager getInstance() {
        return instance;
    }

    public LGRealNameCallback getCallback() {
        return callback;
    }

    public void setCallback(LGRealNameCallback callback) {
        this.callback = callback;
    }

    public void notifySuccess(boolean success, boolean isVisitor) {
        // A false success reports nothing, neither onSuccess nor onFail, and isVisitor is not
        // passed on.
        if (callback != null && success) {
            callback.onSuccess();
        }
    }

    public void notifyFail(int code, String err) {
        if (callback != null) {
            callback.onFail(code, err);
        }
    }
}
