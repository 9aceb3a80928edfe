/*
 * Subclasses supply the two ad lookups, the show step for a network ad and the house-ad show; show
 * picks among them, and getShowPayload then describes the result. The fallback lookup runs only
 * when the normal ad is missing or unready. Call show before getShowPayload, since the payload
 * reads the ad that show stored.
 */
package com.ss.union.game.sdk.ad.opt.show;

import com.ss.union.game.sdk.ad.opt.ads.OptAd;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBase;
import com.ss.union.game.sdk.ad.opt.listener.OptShowListener;
import com.ss.union.game.sdk.ad.opt.log.OptAdLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the request's ad: the normal ad if ready, else the fallback ad if ready, else a house ad
 * for the request. It remembers which ad it showed.
 */
public abstract class BaseAdShow {

    protected LGOptMediationAdRequestBase request;
    private OptAd shownAd;

    public BaseAdShow(LGOptMediationAdRequestBase request) {
        this.request = request;
    }

    protected abstract void showAd(OptAd optAd, OptShowListener optShowListener);

    protected abstract void showAdForRequest(LGOptMediationAdRequestBase requestBase, OptShowListener optShowListener);

    protected abstract OptAd loadNormalAd();

    protected abstract OptAd loadFallbackAd();

    protected abstract String getAdType();

    public void show(OptShowListener listener) {
        OptAd ad = loadNormalAd();
        // Example: a normal ad that exists but isn't ready is dropped for the fallback; if the
        // fallback is also null or unready, the house-ad path runs and shownAd is not set.
        if (ad == null || !ad.isReady()) {
            ad = loadFallbackAd();
        }
        if (ad != null && ad.isReady()) {
            // Stored before showAd, so the payload names this ad even if showing it fails.
            shownAd = ad;
            showAd(ad, listener);
        } else {
            OptAdLogger.log(request.ritId, getAdType() + " has no ready ad, shows a house ad");
            showAdForRequest(request, listener);
        }
    }

    /**
     * The ad that was shown as JSON {"adnName","slotID","ecpm"}; a house ad is "diy" with the
     * request's rit and 0.
     */
    public String getShowPayload() {
        if (shownAd == null) {
            return showPayload("diy", request.ritId, 0);
        }
        return showPayload(shownAd.getAdnName(), shownAd.getRitId(), shownAd.getEcpm());
    }

    /**
     * Example: ("tap", "123", 1.5) gives {"adnName":"tap","slotID":"123","ecpm":1.5}; an ecpm of
     * NaN or infinity makes JSONObject throw, and "" is returned.
     */
    public static String showPayload(String adnName, String slotID, double ecpm) {
        try {
            return new JSONObject().put("adnName", adnName).put("slotID", slotID).put("ecpm", ecpm).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
