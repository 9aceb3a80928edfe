/*
 * Singleton that reads each fallback rit from the settings on every call and caches nothing;
 * values come back as stored, without checks.
 */
package com.ss.union.game.sdk.core.base.config;

import com.brilavan.core.kinetic.common.param.Utils;

/**
 * The fallback slots, from the settings lg_fallback_rit_reward and lg_fallback_rit_interstitial.
 */
public class LGOptAdConfigManager {

    private static final LGOptAdConfigManager instance = new LGOptAdConfigManager();

    public static LGOptAdConfigManager getInstance() {
        return instance;
    }

    public String getFallbackRitReward() {
        return Utils.getMetaData("lg_fallback_rit_reward");
    }

    public String getFallbackRitInterstitial() {
        return Utils.getMetaData("lg_fallback_rit_interstitial");
    }
}
