/*
 * Base of every network ad held by the mediation layer: the slot id and network name are fixed at
 * construction, and subclasses supply the price, the readiness check and the show step that
 * BaseAdShow checks and then calls.
 */
package com.ss.union.game.sdk.ad.opt.ads;

import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBase;
import com.ss.union.game.sdk.ad.opt.listener.OptShowListener;

/**
 * A loaded ad of one network for one slot (rit).
 */
public abstract class OptAd {

    private final String ritId;
    private final String adnName;

    protected OptAd(String ritId, String adnName) {
        this.ritId = ritId;
        this.adnName = adnName;
    }

    public String getRitId() {
        return ritId;
    }

    public String getAdnName() {
        return adnName;
    }

    public abstract double getEcpm();

    public abstract boolean isReady();

    public abstract void show(LGOptMediationAdRequestBase request, OptShowListener listener);
}
