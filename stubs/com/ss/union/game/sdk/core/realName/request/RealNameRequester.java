package com.ss.union.game.sdk.core.realName.request;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.config.RealNameConfig;

/**
 * Stand-in for the identity-verification service (not rebuilt here): quick authentication always
 * passes, as a verified user who is not a visitor; manual authentication checks only the form of
 * the name and the ID number.
 */
public class RealNameRequester {

    public static void requestQuickAuth(LGRealNameCallback callback) {
        // Answers before returning and sends no request to any verification service.
        RealNameConfig.QuickLink.setResult(true, false);
        callback.onSuccess();
    }

    /**
     * Accepts a non-empty name and an 18-character ID number: 17 digits, then a digit or X.
     */
    public static void requestManualAuth(String name, String idNumber, LGRealNameCallback callback) {
        if (TextUtils.isEmpty(name)) {
            callback.onFail(-1001, "请输入姓名");
        } else if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            callback.onFail(-1002, "身份证号码格式不正确");
        } else {
            callback.onSuccess();
        }
    }
}
