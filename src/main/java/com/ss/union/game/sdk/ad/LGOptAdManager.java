/*
 * Supplies the mediation layer's three ad services as static instances built at class load, each
 * answering with a house ad. Reward and interstitial calls build a fresh show object from the
 * request. They pass its callbacks one to one to the mediation listener, adding the show payload
 * when the ad appears. Banners are built on the main thread: an ImageView is added to the
 * request's parent and stored under its rit id. The listener rides on the view's tag, so
 * removeBannerAd, which gets only an id, can still report the close.
 */
package com.ss.union.game.sdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalneRix.Wb203.R;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBanner;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestInterstitialFull;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestReward;
import com.ss.union.game.sdk.ad.opt.listener.OptInterstitialShowListener;
import com.ss.union.game.sdk.ad.opt.listener.OptRewardShowListener;
import com.ss.union.game.sdk.ad.opt.service.LGOptBannerAdService;
import com.ss.union.game.sdk.ad.opt.service.LGOptInterstitialFullAdService;
import com.ss.union.game.sdk.ad.opt.service.LGOptRewardAdService;
import com.ss.union.game.sdk.ad.opt.show.BaseAdShow;
import com.ss.union.game.sdk.ad.opt.show.InterstitialAdShow;
import com.ss.union.game.sdk.ad.opt.show.RewardAdShow;

import java.util.HashMap;
import java.util.Map;

/**
 * The mediation layer's services: banner, interstitial and reward.
 */
public class LGOptAdManager {

    /**
     * Created when the class loads and shared by every caller, so every banner of the app goes
     * through the one map inside it.
     */
    private static final LGOptBannerAdService bannerAdService = new BannerAdService();
    private static final LGOptInterstitialFullAdService interstitialFullAdService = new InterstitialFullAdService();
    private static final LGOptRewardAdService rewardAdService = new RewardAdService();

    public static LGOptBannerAdService getOptBannerAdService() {
        return bannerAdService;
    }

    public static LGOptInterstitialFullAdService getOptInterstitialFullAdService() {
        return interstitialFullAdService;
    }

    public static LGOptRewardAdService getOptRewardAdService() {
        return rewardAdService;
    }

    private static class RewardAdService implements LGOptRewardAdService {

        @Override
        public boolean isReadyRewardAd(String codeId) {
            // Readiness is asked of a throwaway show object, built from a request whose first
            // argument is null and whose code id is the one asked about.
            return new RewardAdShow(new LGOptMediationAdRequestReward(null, codeId)).isReady(codeId);
        }

        @Override
        public void showRewardAd(LGOptMediationAdRequestReward param, final OptMediationRewardAdListener listener) {
            // Final so the anonymous listener can read its payload once the ad is shown.
            final RewardAdShow adShow = new RewardAdShow(param);
            adShow.show(new OptRewardShowListener() {
                @Override
                public void onAdShow() {
                    // The payload is read when the show callback fires, not when the listener is
                    // built.
                    listener.onRewardAdShow(adShow.getShowPayload());
                }

                @Override
                public void onShowFailed(int code, String msg) {
                    listener.onRewardAdShowFailed(code, msg);
                }

                @Override
                public void onAdClick() {
                    listener.onRewardAdClick();
                }

                @Override
                public void onAdClose() {
                    listener.onRewardAdClose();
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                    listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                }

                @Override
                public void onSkippedVideo() {
                    listener.onRewardAdSkip();
                }
            });
        }
    }

    /**
     * Nothing skips a house interstitial, so onInterstitialFullSkip is never reported.
     */
    private static class InterstitialFullAdService implements LGOptInterstitialFullAdService {

        @Override
        public void showInterstitialFullAd(LGOptMediationAdRequestInterstitialFull param, final OptMediationInterstitialFullAdListener listener) {
            // As with reward ads, each call gets its own show object, and its payload is read at
            // show time.
            final InterstitialAdShow adShow = new InterstitialAdShow(param);
            adShow.show(new OptInterstitialShowListener() {
                @Override
                public void onAdShow() {
                    listener.onInterstitialFullShow(adShow.getShowPayload());
                }

                @Override
                public void onShowFailed(int code, String msg) {
                    listener.onInterstitialFullShowFail(code, msg);
                }

                @Override
                public void onAdClick() {
                    listener.onInterstitialFullClick();
                }

                @Override
                public void onAdClose() {
                    listener.onInterstitialFullClosed();
                }
            });
        }
    }

    /**
     * House banners: an image placed in the request's banner frame, kept by rit. It is placed
     * after showBannerAd returns, once the caller has set the frame.
     */
    private static class BannerAdService implements LGOptBannerAdService {

        /**
         * Handler on the main looper, so the view work of showBannerAd always runs on the UI
         * thread.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Latest banner view per rit id; removeBannerAd takes the entry out.
         */
        private final Map<String, ImageView> banners = new HashMap<>();

        @Override
        public void showBannerAd(final LGOptMediationAdRequestBanner param, final OptMediationBannerAdListener listener) {
            // Posted even when called on the main thread, so this work never runs inside
            // showBannerAd itself.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Without a parent or an activity, no view is made or stored and only
                    // onAdShowFail with code -1 is reported.
                    if (param.mBannerParent == null || param.activity == null) {
                        listener.onAdShowFail(-1, "no banner parent or activity");
                        return;
                    }
                    ImageView banner = new ImageView(param.activity);
                    banner.setImageResource(R.drawable.lg_diy_banner);
                    // The tag carries the listener, so removeBannerAd, which gets only a code id,
                    // can reach it for onAdClosed.
                    banner.setTag(listener);
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClicked();
                        }
                    });
                    param.mBannerParent.addView(banner);
                    // Stored before onAdOpened, so a removeBannerAd called from inside that
                    // callback finds this view and removes it.
                    banners.put(param.ritId, banner);
                    listener.onAdOpened();
                    // A banner removed in onAdOpened (closed before it opened) is not shown.
                    if (banners.get(param.ritId) == banner) {
                        // Show payload for a house banner of this rit id.
                        listener.onAdShow(BaseAdShow.showPayload("diy", param.ritId, 0));
                    }
                }
            });
        }

        @Override
        public void removeBannerAd(String codeId) {
            // Removing the entry first means a second call with the same id finds nothing and does
            // nothing.
            ImageView banner = banners.remove(codeId);
            // Detaches the view from the parent it was added to, then reports onAdClosed to the
            // listener saved in its tag.
            if (banner != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
                ((OptMediationBannerAdListener) banner.getTag()).onAdClosed();
            }
        }
    }
}
