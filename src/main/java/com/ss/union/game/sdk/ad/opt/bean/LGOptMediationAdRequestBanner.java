/*
 * Show request for a banner; it adds the frame the banner goes into, which is public and set after
 * construction.
 */
package com.ss.union.game.sdk.ad.opt.bean;

import android.app.Activity;
import android.widget.FrameLayout;

public class LGOptMediationAdRequestBanner extends LGOptMediationAdRequestBase {

    /** The frame the banner is placed in. */
    public FrameLayout mBannerParent;

    public LGOptMediationAdRequestBanner(Activity activity, String ritId) {
        super(activity, ritId);
    }
}
