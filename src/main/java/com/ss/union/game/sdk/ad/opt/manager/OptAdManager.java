package com.ss.union.game.sdk.ad.opt.manager;

import android.content.Context;

import com.ss.union.game.sdk.ad.opt.ads.OptInterstitialAd;
import com.ss.union.game.sdk.ad.opt.ads.OptRewardAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded ads, by rit.
 */
public class OptAdManager {

    private static final OptAdManager instance = new OptAdManager();

    private final Map<String, OptRewardAd> rewardAds = new HashMap<>();
    private final Map<String, OptInterstitialAd> interstitialAds = new HashMap<>();

    public static OptAdManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public synchronized OptRewardAd getRewardAd(String ritId) {
        return rewardAds.get(ritId);
    }

    public synchronized OptInterstitialAd getInterstitialAd(String ritId) {
        return interstitialAds.get(ritId);
    }
}
