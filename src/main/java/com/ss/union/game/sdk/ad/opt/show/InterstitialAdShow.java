/*
 * Shows an interstitial full-screen ad for one fixed request by filling in the BaseAdShow hooks.
 * The ad is looked up in OptAdManager under the request's rit id, or else under the fallback
 * interstitial rit id read from LGOptAdConfigManager. A found OptAd is shown with the stored
 * request and the caller's listener. A second path, showInterstitial, goes through DiyAdManager
 * instead of an OptAd and relays its callbacks to the same listener type. isReady answers the same
 * normal-then-fallback question for any code id.
 */
package com.ss.union.game.sdk.ad.opt.show;

import android.text.TextUtils;

import com.ss.union.game.sdk.ad.diy.DiyAdManager;
import com.ss.union.game.sdk.ad.diy.bean.DiyAdInfo;
import com.ss.union.game.sdk.ad.diy.bean.DiyInterstitialAd;
import com.ss.union.game.sdk.ad.diy.interstitial.listener.DiyInterstitialListeners;
import com.ss.union.game.sdk.ad.opt.ads.OptAd;
import com.ss.union.game.sdk.ad.opt.ads.OptInterstitialAd;
import com.ss.union.game.sdk.ad.opt.listener.OptInterstitialShowListener;
import com.ss.union.game.sdk.ad.opt.listener.OptShowListener;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBase;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestInterstitialFull;
import com.ss.union.game.sdk.ad.opt.manager.OptAdManager;
import com.ss.union.game.sdk.ad.opt.log.OptAdLogger;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.config.LGOptAdConfigManager;

/**
 * 插屏全屏广告展示
 */
public class InterstitialAdShow extends BaseAdShow {

    @Override
    protected void showAd(OptAd optAd, OptShowListener optShowListener) {
        // The casts require the base to pass an OptInterstitialAd and an
        // OptInterstitialShowListener; any other type throws ClassCastException here.
        doShowAd((OptInterstitialAd) optAd, (OptInterstitialShowListener) optShowListener);
    }

    @Override
    protected void showAdForRequest(LGOptMediationAdRequestBase requestBase, OptShowListener optShowListener) {
        showInterstitial((LGOptMediationAdRequestInterstitialFull) requestBase, (OptInterstitialShowListener) optShowListener);
    }

    @Override
    protected OptAd loadFallbackAd() {
        return fetchFallbackAd();
    }

    @Override
    protected OptAd loadNormalAd() {
        return fetchNormalAd();
    }

    /**
     * Fixing the request type here is what makes the cast of the request in showAdForRequest valid.
     */
    public InterstitialAdShow(LGOptMediationAdRequestInterstitialFull request) {
        super(request);
    }

    protected OptInterstitialAd fetchNormalAd() {
        // May return null when OptAdManager has nothing for this rit id; the result is logged
        // either way, so a miss appears as null in the log.
        OptInterstitialAd ad = OptAdManager.getInstance().getInterstitialAd(request.ritId);
        OptAdLogger.log(request.ritId, "LGOptAdShowInterstitialFull get normal ad, " + ad);
        return ad;
    }

    protected OptInterstitialAd fetchFallbackAd() {
        // The fallback id is read from config on every call, so a config change takes effect on
        // the next lookup; the log line is tagged with the requested rit id, not the fallback one.
        String fallbackRitInterstitial = LGOptAdConfigManager.getInstance().getFallbackRitInterstitial();
        OptInterstitialAd ad = OptAdManager.getInstance().getInterstitialAd(fallbackRitInterstitial);
        OptAdLogger.log(request.ritId, "LGOptAdShowInterstitialFull get fallback ad, mFallbackRitId = " + fallbackRitInterstitial + " " + ad);
        return ad;
    }

    protected void doShowAd(OptInterstitialAd ad, OptInterstitialShowListener listener) {
        OptAdLogger.log(request.ritId, "LGOptAdShowInterstitialFull start show ad, rit = " + ad.getRitId());
        // Shows with the request held by the base class rather than a parameter; ad must be
        // non-null or getRitId throws.
        ad.show(request, listener);
    }

    protected void showInterstitial(final LGOptMediationAdRequestInterstitialFull request, final OptInterstitialShowListener listener) {
        // Only show failure, show, click and close are forwarded; load and generic event callbacks
        // are ignored, and with a null listener every callback is dropped.
        DiyAdManager.showInterstitialAd(request.activity, new DiyInterstitialListeners.DiyInterstitialListener() {
            @Override
            public void onShowFailed(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo, int error_code, String msg) {
                if (listener != null) {
                    listener.onShowFailed(error_code, msg);
                }
            }

            @Override
            public void onAdLoad(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo) {

            }

            @Override
            public void onAdShow(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdEvent(DiyInterstitialAd diyInterstitialAd, DiyAdInfo diyAdInfo, String eventName) {

            }
        });
    }


    /**
     * 根据对应的广告位，判断当前是否有广告
     *
     * @param mCodeId 对应平台的广告位id
     * @return true有广告，false无广告
     */
    public boolean isReady(String mCodeId) {
        // Uninitialised SDK or an empty id gives false, and a ready ad for mCodeId gives true; a
        // missing or not-ready ad falls back to the fallback interstitial, whose readiness
        // decides, and no fallback ad gives false.
        if (!LGSDKCore.isSdkInitSuccess()) {
            return false;
        }
        if (TextUtils.isEmpty(mCodeId)) {
            return false;
        }
        OptInterstitialAd ad = OptAdManager.getInstance().getInterstitialAd(mCodeId);
        if (ad == null) {
            // Example: mCodeId has no ad but the fallback rit has a ready one, so this returns
            // true although nothing is loaded for mCodeId.
            if (fetchFallbackAd() != null) {
                return fetchFallbackAd().isReady();
            }
            return false;
        } else if (!ad.isReady()) {
            if (fetchFallbackAd() != null) {
                return fetchFallbackAd().isReady();
            }
            return false;
        } else {
            return ad.isReady();
        }
    }

    @Override
    protected String getAdType() {
        return "interstitialfull";
    }

}
