/*
 * Shows a reward-video ad for one fixed request by filling in the BaseAdShow hooks. The ad is
 * looked up in OptAdManager under the request's rit id, or else under the fallback reward rit id
 * from LGOptAdConfigManager. A found OptAd is shown with the stored request and the caller's
 * listener. showReward instead shows through DiyAdManager and translates its callbacks, including
 * reward verification, into OptRewardShowListener calls. isReady applies the same
 * normal-then-fallback rule to any code id.
 */
package com.ss.union.game.sdk.ad.opt.show;

import android.text.TextUtils;

import com.ss.union.game.sdk.ad.diy.DiyAdManager;
import com.ss.union.game.sdk.ad.diy.bean.DiyAdInfo;
import com.ss.union.game.sdk.ad.diy.bean.DiyRewardAd;
import com.ss.union.game.sdk.ad.diy.reward.listener.DiyRewardListeners;
import com.ss.union.game.sdk.ad.opt.ads.OptAd;
import com.ss.union.game.sdk.ad.opt.ads.OptRewardAd;
import com.ss.union.game.sdk.ad.opt.listener.OptRewardShowListener;
import com.ss.union.game.sdk.ad.opt.listener.OptShowListener;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBase;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestReward;
import com.ss.union.game.sdk.ad.opt.manager.OptAdManager;
import com.ss.union.game.sdk.ad.opt.log.OptAdLogger;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.config.LGOptAdConfigManager;

/**
 * 激励广告展示
 */
public class RewardAdShow extends BaseAdShow {

    @Override
    protected void showAd(OptAd optAd, OptShowListener optShowListener) {
        // Requires an OptRewardAd and an OptRewardShowListener from the base; other types throw
        // ClassCastException.
        doShowAd((OptRewardAd) optAd, (OptRewardShowListener) optShowListener);
    }

    @Override
    protected void showAdForRequest(LGOptMediationAdRequestBase requestBase, OptShowListener optShowListener) {
        showReward((LGOptMediationAdRequestReward) requestBase, (OptRewardShowListener) optShowListener);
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
    public RewardAdShow(LGOptMediationAdRequestReward request) {
        super(request);
    }

    protected OptRewardAd fetchNormalAd() {
        // Returns null when no reward ad is held for this rit id, and logs the result either way.
        OptRewardAd ad = OptAdManager.getInstance().getRewardAd(request.ritId);
        OptAdLogger.log(request.ritId, "LGOptAdShowReward get normal reward ad, " + ad);
        return ad;
    }

    protected OptRewardAd fetchFallbackAd() {
        // Reads the fallback reward rit id from config on each call; the log is tagged with the
        // requested rit id so both lookups for one show group together.
        String fallbackRitReward = LGOptAdConfigManager.getInstance().getFallbackRitReward();
        OptRewardAd ad = OptAdManager.getInstance().getRewardAd(fallbackRitReward);
        OptAdLogger.log(request.ritId, "LGOptAdShowReward get fallback reward ad, mFallbackRitId = " + fallbackRitReward + " " + ad);
        return ad;
    }

    protected void doShowAd(OptRewardAd ad, OptRewardShowListener listener) {
        OptAdLogger.log(request.ritId, "LGOptAdShowReward start show ad, rit = " + ad.getRitId());
        // Plays with the request stored by the base class; ad must be non-null.
        ad.show(request, listener);
    }

    protected void showReward(final LGOptMediationAdRequestReward request, final OptRewardShowListener listener) {
        // Show failure, show, click, reward verification and close reach the listener; load and
        // event callbacks are ignored, and a null listener drops them all.
        DiyAdManager.showRewardAd(request.activity, new DiyRewardListeners.DiyRewardListener() {
            @Override
            public void onShowFailed(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo, int error_code, String msg) {
                if (listener != null) {
                    listener.onShowFailed(error_code, msg);
                }
            }

            @Override
            public void onAdLoad(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo) {

            }

            @Override
            public void onAdShow(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onRewardVerify(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo) {
                // The Diy callback carries no reward data, so verification is always reported as
                // passed with amount 1 and an empty reward name.
                if (listener != null) {
                    listener.onRewardVerify(true, 1f, "");
                }
            }

            @Override
            public void onAdClose(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdEvent(DiyRewardAd diyRewardAd, DiyAdInfo diyAdInfo, String eventName) {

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

        // Uninitialised SDK or empty id gives false; a ready ad for mCodeId gives true; a missing
        // or not-ready one defers to the fallback reward ad's readiness, and with no fallback ad
        // the answer is false.
        if (!LGSDKCore.isSdkInitSuccess()) {
            return false;
        }
        if (TextUtils.isEmpty(mCodeId)) {
            return false;
        }
        OptRewardAd ad = OptAdManager.getInstance().getRewardAd(mCodeId);
        if (ad == null) {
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
        // Type label handed to the base class; the interstitial counterpart returns
        // "interstitialfull".
        return "reward";
    }

}
