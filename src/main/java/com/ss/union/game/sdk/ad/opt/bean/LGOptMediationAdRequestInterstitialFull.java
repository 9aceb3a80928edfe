/*
 * Show request type for a full-screen interstitial; it adds no fields to the base request.
 */
package com.ss.union.game.sdk.ad.opt.bean;

import android.app.Activity;

public class LGOptMediationAdRequestInterstitialFull extends LGOptMediationAdRequestBase {

    public LGOptMediationAdRequestInterstitialFull(Activity activity, String ritId) {
        super(activity, ritId);
    }
}
