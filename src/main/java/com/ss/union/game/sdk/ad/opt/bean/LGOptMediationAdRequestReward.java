/*
 * Show request type for a reward ad; it adds no fields to the base request.
 */
package com.ss.union.game.sdk.ad.opt.bean;

import android.app.Activity;

public class LGOptMediationAdRequestReward extends LGOptMediationAdRequestBase {

    public LGOptMediationAdRequestReward(Activity activity, String ritId) {
        super(activity, ritId);
    }
}
