/*
 * Shows and removes a bottom-centred banner through the LGOptAdManager banner service, and passes
 * the SDK's banner events to the ADParam that asked for it. openBanner first removes any banner
 * registered under the param's code and asks the service to show a new one. It then builds a host
 * layout for the SDK to fill and gives that layout to the container. closeBanner removes the
 * banner by the same code. markLoaded only marks the param loaded, so nothing is fetched before
 * openBanner. The ADParam status is the shared state: the opened callback reads it to undo a
 * banner that was closed before it appeared.
 */
package com.ad.ohayoo;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.libAD.adapter.OhayooAdapter;
import com.ss.union.game.sdk.ad.LGOptAdManager;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBanner;
import com.ss.union.game.sdk.ad.opt.service.LGOptBannerAdService;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.config.ConfigVigame;

import org.json.JSONObject;

public class BannerAd {


    public void openBanner(final ADParam param, ADContainer container) {
        LogUtil.i(OhayooAdapter.TAG, "OhayooBanner openBanner --- "+param.getStatus());
        if (container != null && container.getActivity() != null) {
            // Clears any banner still shown for this code, so a second open does not stack two
            // banners under one code.
            LGOptAdManager.getOptBannerAdService().removeBannerAd(param.getCode());

            // The request uses SDKManager's current activity, not the container's activity checked
            // above.
            LGOptMediationAdRequestBanner requestBanner = new LGOptMediationAdRequestBanner(SDKManager.getInstance().getCurrentActivity(),param.getCode());
            LGOptAdManager.getOptBannerAdService().showBannerAd(requestBanner, new LGOptBannerAdService.OptMediationBannerAdListener() {
                @Override
                public void onAdShow(String data) {
                    LogUtil.i(OhayooAdapter.TAG, "OhayooBanner banner onAdShow"+data);
                    try {
                        // The show data should be a JSON object with adnName, slotID and ecpm. A
                        // parse error or a missing key is printed and skipped, and onADShow below
                        // is still reported.
                        JSONObject json = new JSONObject(data);
                        String adnName = json.getString("adnName");
                        String slotID = json.getString("slotID");
                        double price = json.getDouble("ecpm");
                        LogUtil.d(OhayooAdapter.TAG, "Adn banner Name: " + adnName + ", Slot ID: " + slotID + ", ECPM: " + price);
                        // The price goes through String.valueOf first, so an ecpm of 12.0 reaches
                        // deteleFloatPoint as the text "12.0".
                        param.setMediationInfo(slotID,CommonUtils.deteleFloatPoint(String.valueOf(price)));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    param.onADShow();
                }
                @Override
                public void onAdShowFail(int i, String s) {
                    // The int error code is turned into a string by concatenation, so 40001
                    // becomes "40001".
                    param.openFail(""+i,s);
                }
                @Override
                public void onAdClicked() {
                    LogUtil.i(OhayooAdapter.TAG, "OhayooBanner banner onAdClicked");
                    param.onClicked();
                }
                @Override
                public void onAdLeftApplication() {
                    LogUtil.i(OhayooAdapter.TAG, "OhayooBanner banner onAdLeftApplication ");
                    // Leaving the app for the ad is treated the same as the banner closing.
                    param.setStatusClosed();
                }
                @Override
                public void onAdOpened() {
                    LogUtil.i(OhayooAdapter.TAG, "OhayooBanner banner onAdOpened");
                    // If the caller closed the banner, or began closing it, before it opened, remove
                    // it and keep the param marked closed.
                    if (param.getStatus() == ADParam.ADItemStaus_Closed || param.getStatus() == ADParam.ADItemStaus_Closing) {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooBanner banner already be closed,remove it");
                        LGOptAdManager.getOptBannerAdService().removeBannerAd(param.getCode());
                        param.setStatusClosed();
                    }
                }
                @Override
                public void onAdClosed() {
                    LogUtil.i(OhayooAdapter.TAG, "OhayooBanner banner onAdClosed");
                    param.setStatusClosed();
                }
            });

            FrameLayout bannerParentLayout = new FrameLayout(SDKManager.getInstance().getCurrentActivity());
            FrameLayout.LayoutParams frmparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            frmparam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            ConfigVigame.getInstance().getScreenOrientation();

            bannerParentLayout.setId(R.id.dn_id_banner);
            // The SDK places the banner in mBannerParent, which sits at the bottom centre of
            // bannerParentLayout; bannerParentLayout is handed to the container with the "banner"
            // tag.
            requestBanner.mBannerParent = new FrameLayout(SDKManager.getInstance().getCurrentActivity());

            if (container != null) {
                bannerParentLayout.addView(requestBanner.mBannerParent, frmparam);
                container.addADView(bannerParentLayout, "banner");
            }

        } else {
            // Reached when the container or its activity is null; the error code is empty.
            param.openFail("","container is null");
        }

    }

    /**
     * Marks the param loaded without any SDK request; the banner is only requested in openBanner.
     */
    public void markLoaded(ADParam param){
        param.setStatusLoadSuccess();
    }

    /**
     * Removes the banner by code and marks the param closed at once. If the SDK later fires
     * onAdOpened for it, that callback sees the closed status and removes the banner again.
     */
    public void closeBanner(ADParam param) {
        LogUtil.i(OhayooAdapter.TAG, "OhayooBanner close Banner ");
        LGOptAdManager.getOptBannerAdService().removeBannerAd(param.getCode());
        param.setStatusClosed();
    }

}
