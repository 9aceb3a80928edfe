/*
 * An ad network in client bidding is set up through init with its app id, name and key, then
 * serves as a factory for one ad object per format.
 */
package com.ss.union.game.sdk.ad.client_bidding.api;

import android.content.Context;

import com.ss.union.game.sdk.ad.client_bidding.bean.CBAdnConfigBean;

/**
 * An ad network that takes part in client bidding.
 */
public interface ICBAdNetwork {
    void init(Context context, CBAdnConfigBean config);

    ICBRewardAd createRewardAd();

    ICBBannerAd createBannerAd();

    ICBFullScreenAd createFullScreenAd();

    ICBInterstitialAd createInterstitialAd();

    ICBNativeExpressAd createNativeExpressAd();
}
