/*
 * Holds one interstitial request per ADParam id between load and show, and reports the SDK's show
 * events back to the param. loadInterstitial only builds the request and marks the param loaded at
 * once, so a load never fails here. showInterstitial takes the stored request out of the sparse
 * array and shows it through the LGOptAdManager interstitial service. Close and skip both count as
 * a successful show, then clear the id and mark the param closed. A show with no earlier load, or
 * with no container activity, reports openFail.
 */
package com.ad.ohayoo;

import android.text.TextUtils;
import android.util.SparseArray;

import com.libAD.adapter.OhayooAdapter;
import com.ss.union.game.sdk.ad.LGOptAdManager;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestInterstitialFull;
import com.ss.union.game.sdk.ad.opt.service.LGOptInterstitialFullAdService;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd {

    /**
     * Keyed by ADParam id. Each entry is used up by one show or dropped by a discard.
     */
    private final SparseArray<LGOptMediationAdRequestInterstitialFull> ads = new SparseArray<>();

    public void showInterstitial(final ADParam param,final ADContainer adContainer) {
        LGOptMediationAdRequestInterstitialFull request = ads.get(param.getId());
        // The request is removed before the checks, so it is used at most once. If the container
        // check fails, the param must still be loaded again before another show.
        ads.remove(param.getId());
        if (request != null) {
            if(adContainer != null && adContainer.getActivity() != null) {
                LGOptAdManager.getOptInterstitialFullAdService().showInterstitialFullAd(request,new LGOptInterstitialFullAdService.OptMediationInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow(String value) {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooPlaqueVideo   PlaqueVideo : onFullVideoAdShow");
                        // Empty or null data skips the mediation info but still reports the show.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                String adnName = jsonObject.getString("adnName");
                                String slotID = jsonObject.getString("slotID");
                                double ecpm = jsonObject.getDouble("ecpm");
                                LogUtil.d(OhayooAdapter.TAG, "Adn plaquevideo Name: " + adnName + ", Slot ID: " + slotID + ", ECPM: " + CommonUtils.deteleFloatPoint(String.valueOf(ecpm)));
                                param.setMediationInfo(slotID, CommonUtils.deteleFloatPoint(String.valueOf(ecpm)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        param.onADShow();
                    }

                    @Override
                    public void onInterstitialFullShowFail(int i, String s) {
                        param.openFail(""+i,s);
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooPlaqueVideo   PlaqueVideo : onFullVideoAdClosed");
                        // Closing counts as success: openSuccess is reported first, and then the
                        // param is marked closed.
                        param.openSuccess();
                        onInterstitialClosed(param);
                    }

                    @Override
                    public void onInterstitialFullSkip() {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooPlaqueVideo   PlaqueVideo : onSkippedVideo");
                        // A skip is handled the same as a close, so a skipped interstitial also
                        // reports openSuccess.
                        param.openSuccess();
                        onInterstitialClosed(param);
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooPlaqueVideo   PlaqueVideo : onFullVideoAdClick");
                        param.onClicked();
                    }
                });

            }else{
                LogUtil.i(OhayooAdapter.TAG, "OhayooPlaqueVideo   adContainer is null or activity is null");
                param.openFail("","adContainer is null or activity is null");
            }
        }else{
            LogUtil.i(OhayooAdapter.TAG, "OhayooPlaqueVideo   openPlaqueVideo : TTFullScreenVideoAd == null  请先加载广告");
            param.openFail("","openPlaqueVideo : TTFullScreenVideoAd == null  请先加载广告");
        }
    }
    /**
     * Called from both close and skip. The remove usually does nothing, because showInterstitial
     * already took the entry out.
     */
    public void onInterstitialClosed(ADParam param){
        ads.remove(param.getId());
        param.setStatusClosed();
    }

    /**
     * Builds the request with the current activity and the param's code but fetches nothing. The
     * param is reported loaded at once. A second load for the same id replaces the stored request.
     */
    public void loadInterstitial(final ADParam param) {
        LogUtil.d(OhayooAdapter.TAG, "loadInterstitial");
        LGOptMediationAdRequestInterstitialFull request = new LGOptMediationAdRequestInterstitialFull(SDKManager.getInstance().getCurrentActivity(), param.getCode());

        param.onDataLoaded();
        param.setStatusLoadSuccess();
        ads.put(param.getId(), request);
    }

    /**
     * A null param is ignored; otherwise any request stored for its id is dropped.
     */
    public void discardInterstitial(ADParam adData){
        if(adData != null) {
            ads.remove(adData.getId());
        }
    }

}
