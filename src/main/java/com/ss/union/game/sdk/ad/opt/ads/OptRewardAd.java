/*
 * Adapts an ICBRewardAd to OptAd; price and readiness are read from the wrapped ad on every call,
 * nothing is cached, and show hands over to it after the ad leaves the manager's cache.
 */
package com.ss.union.game.sdk.ad.opt.ads;

import com.ss.union.game.sdk.ad.client_bidding.api.ICBRewardAd;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBase;
import com.ss.union.game.sdk.ad.opt.listener.OptRewardShowListener;
import com.ss.union.game.sdk.ad.opt.listener.OptShowListener;
import com.ss.union.game.sdk.ad.opt.manager.OptAdManager;

/**
 * A client-bidding reward ad of one network.
 */
public class OptRewardAd extends OptAd {

    private final ICBRewardAd ad;

    public OptRewardAd(String ritId, String adnName, ICBRewardAd ad) {
        super(ritId, adnName);
        this.ad = ad;
    }

    @Override
    public double getEcpm() {
        return ad.getECPM();
    }

    @Override
    public boolean isReady() {
        return ad.isReadyStatus();
    }

    /**
     * Reports the win at the ad's own price, then shows it; it leaves the cache.
     */
    @Override
    public void show(LGOptMediationAdRequestBase request, OptShowListener listener) {
        // Removal comes first, so the next getRewardAd for this rit creates and loads a fresh ad
        // even if showing this one fails.
        OptAdManager.getInstance().removeRewardAd(this);
        // The listener must be an OptRewardShowListener; any other OptShowListener makes this cast
        // throw.
        ad.setListener((OptRewardShowListener) listener);
        ad.receiveBidResult(true, ad.getECPM(), 0, null);
        ad.show(request.activity);
    }
}
