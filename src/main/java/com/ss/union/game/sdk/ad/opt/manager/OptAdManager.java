/*
 * Holds the one mediation cache: reward ads by rit, created and loaded on demand through a single
 * network and removed once shown. init must run first, because until then the network is null and
 * getRewardAd returns only what is already cached, which is nothing. The cache methods share one
 * lock, so a lookup and its create-and-put cannot interleave across threads.
 */
package com.ss.union.game.sdk.ad.opt.manager;

import android.content.Context;

import com.brilavan.core.kinetic.common.param.Utils;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBAdNetwork;
import com.ss.union.game.sdk.ad.client_bidding.api.ICBRewardAd;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBAdnConfigBean;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBRewardAdRequestBean;
import com.ss.union.game.sdk.ad.opt.ads.OptInterstitialAd;
import com.ss.union.game.sdk.ad.opt.ads.OptRewardAd;
import com.ss.union.game.sdk.ad.tap.TAPAdNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded ads, by rit, and the network that makes them (TAP).
 */
public class OptAdManager {

    private static final OptAdManager instance = new OptAdManager();

    /**
     * At most one reward ad per rit; an entry is added when the ad is created and dropped when it
     * is shown.
     */
    private final Map<String, OptRewardAd> rewardAds = new HashMap<>();
    private final Map<String, OptInterstitialAd> interstitialAds = new HashMap<>();
    private ICBAdNetwork network;
    private Context context;

    public static OptAdManager getInstance() {
        return instance;
    }

    /**
     * Inits the TAP network with the settings tap_media_id, tap_media_name and tap_media_key.
     */
    public void init(Context context) {
        // The context is kept for every later reward load.
        this.context = context;
        CBAdnConfigBean config = new CBAdnConfigBean();
        config.adn_app_id = Utils.getMetaData("tap_media_id");
        config.adn_user_name = Utils.getMetaData("tap_media_name");
        config.adn_app_key = Utils.getMetaData("tap_media_key");
        network = new TAPAdNetwork();
        // Calling init again replaces the network; ads already cached keep the network ad they
        // were made with.
        network.init(context, config);
    }

    /**
     * The cached ad for the rit; with none, a new network ad is cached and starts loading, so a
     * later call finds it ready. Null while the network has no ad to give, and for a rit that is
     * not a decimal int, which TAP can't load.
     */
    public synchronized OptRewardAd getRewardAd(String ritId) {
        OptRewardAd ad = rewardAds.get(ritId);
        // Example: rit "12345" with no entry creates, caches and starts loading an ad, which is
        // returned while still unready; "abc", "" and "2147483648" (beyond int range) all fail
        // parsing and return null.
        if (ad == null && network != null && isInt(ritId)) {
            ICBRewardAd rewardAd = network.createRewardAd();
            if (rewardAd != null) {
                ad = new OptRewardAd(ritId, "tap", rewardAd);
                rewardAds.put(ritId, ad);
                // The ad is put in the map before loading starts, so a second call during loading
                // gets the same ad instead of starting a second load.
                rewardAd.load(context, new CBRewardAdRequestBean(ritId));
            }
        }
        return ad;
    }

    /**
     * Integer.parseInt also throws NumberFormatException on null, so a null rit counts as not an
     * int.
     */
    private static boolean isInt(String ritId) {
        try {
            Integer.parseInt(ritId);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A shown ad leaves the cache.
     */
    public synchronized void removeRewardAd(OptRewardAd ad) {
        // The two-argument remove drops the entry only while it still maps to this ad, so a newer
        // ad cached under the same rit is kept.
        rewardAds.remove(ad.getRitId(), ad);
    }

    /**
     * Only reads the map; returns null when no interstitial is cached for the rit.
     */
    public synchronized OptInterstitialAd getInterstitialAd(String ritId) {
        return interstitialAds.get(ritId);
    }
}
