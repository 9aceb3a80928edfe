/*
 * Connects the TAP network to the client-bidding layer. init hands off to TapInitializer, and only
 * reward ads are produced. createRewardAd returns a new TapRewardAd once TapInitializer reports
 * success and null before that. Every other format always returns null.
 */
package com.ss.union.game.sdk.ad.tap;

import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.api.ICBAdNetwork;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBBannerAd;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBFullScreenAd;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBInterstitialAd;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBNativeExpressAd;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBRewardAd;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBAdnConfigBean;

public class TAPAdNetwork implements ICBAdNetwork {
    @Override
    public void init(Context context, CBAdnConfigBean config) {
        log("start init");
        TapInitializer.init(context, config);
    }

    @Override
    public ICBRewardAd createRewardAd() {
        // Initialisation completes asynchronously, so a call made soon after init can still get
        // null.
        if (TapInitializer.isInitSuccess()) {
            return new TapRewardAd();
        }
        log("createRewardAd fail ,TAP not init success");
        return null;
    }

    @Override
    public ICBBannerAd createBannerAd() {
        return null;
    }

    @Override
    public ICBFullScreenAd createFullScreenAd() {
        return null;
    }

    @Override
    public ICBInterstitialAd createInterstitialAd() {
        return null;
    }

    @Override
    public ICBNativeExpressAd createNativeExpressAd() {
        return null;
    }

    private void log(String msg) {
        // Logged with an empty rit id because this class is not tied to one ad slot.
        TapLogger.log("TAPAdNetwork", "", msg);
    }

}
