/*
 * Base of the show requests; both fields are public and mutable, and BaseAdShow reads the activity
 * and the rit from them.
 */
package com.ss.union.game.sdk.ad.opt.bean;

import android.app.Activity;

/**
 * One show request: the screen to show over and the ad slot (rit).
 */
public class LGOptMediationAdRequestBase {

    public Activity activity;
    public String ritId;

    public LGOptMediationAdRequestBase(Activity activity, String ritId) {
        this.activity = activity;
        this.ritId = ritId;
    }
}
