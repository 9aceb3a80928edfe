/*
 * Base callbacks that a network ad reports during its show step.
 */
package com.ss.union.game.sdk.ad.opt.listener;

public interface OptShowListener {
    void onAdShow();

    void onShowFailed(int code, String msg);

    void onAdClick();

    void onAdClose();
}
