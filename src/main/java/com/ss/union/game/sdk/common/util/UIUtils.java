/*
 * Converts dp to pixels with the application's density and rounds: 10 dp at density 2.75 gives
 * 27.5 + 0.5, truncated to 28.
 */
package com.ss.union.game.sdk.common.util;

import com.ss.union.game.sdk.core.LGSDKCore;

public class UIUtils {

    public static int dip2Px(int dp) {
        return (int) (dp * LGSDKCore.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }
}
