/*
 * Shows toasts through the core's Toast helper on the application context, so callers need no
 * activity.
 */
package com.ss.union.game.sdk.common.util;

import com.brilavan.core.common.ui.Toast;
import com.ss.union.game.sdk.core.LGSDKCore;

public class ToastUtils {

    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstance() {
        return instance;
    }

    public void toast(String msg) {
        Toast.show(LGSDKCore.getApplication(), msg);
    }
}
