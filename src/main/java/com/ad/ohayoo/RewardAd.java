/*
 * Keeps one reward-video request per ADParam id from load to show and shows it through the
 * LGOptAdManager reward service. Success depends on whether the SDK verified a reward before the
 * close. During a show, a touch-blocking LoadingOverlay covers the current activity. It is removed
 * on close, on show failure, or by an 8-second timer. Each show gets its own listener, and its
 * rewarded flag holds the latest onRewardVerify value. After the ad shows, a 3-second check
 * reports failure if the current activity is an IBase and the param is not closed.
 */
package com.ad.ohayoo;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.libAD.adapter.OhayooAdapter;
import com.qq.e.base.IBase;
import com.ss.union.game.sdk.ad.LGOptAdManager;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestReward;
import com.ss.union.game.sdk.ad.opt.service.LGOptRewardAdService;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.ui.Toast;
import com.brilavan.core.common.utils.CommonUtils;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAd {
    /**
     * Keyed by ADParam id. An entry is taken out on show and dropped on discard or close.
     */
    private final SparseArray<LGOptMediationAdRequestReward> ads = new SparseArray<>();

    public void showReward(final ADParam param,ADContainer container) {


        LGOptMediationAdRequestReward lgOptMediationAdRequestReward = ads.get(param.getId());
        // The request is taken out before the checks, so it is shown at most once; a failed
        // container check also uses it up.
        ads.remove(param.getId());
        if (lgOptMediationAdRequestReward != null) {
            if (container!= null && container.getActivity() != null) {
                LoadingOverlay.showSimple(SDKManager.getInstance().getCurrentActivity());
                // Hides the overlay after 8 seconds even if no callback arrives. If the overlay is
                // already gone, hide does nothing.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingOverlay.hide();
                    }
                }, 8 * 1000);

                LGOptAdManager.getOptRewardAdService().showRewardAd(lgOptMediationAdRequestReward, new LGOptRewardAdService.OptMediationRewardAdListener() {
                    // Starts false for each show. Example: verify(true) then close reports
                    // openSuccess; a skip with no verify shows a toast, and the close then reports
                    // openFail.
                    private boolean rewarded = false;
                    @Override
                    public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooVideo Reward onRewardVerify");
                        // The last value wins, so a later false clears an earlier true.
                        rewarded = rewardVerify;
                    }
                    @Override
                    public void onRewardAdClose() {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooVideo Reward onRewardedAdClosed,VideoRewarded="+rewarded);
                        if(rewarded){
                            param.openSuccess();
                        }else{
                            param.openFail("","OhayooVideo is not rewarded");
                        }
                        // Runs after the result is reported, so the param gets openSuccess or
                        // openFail before it is marked closed.
                        onRewardClosed(param);
                    }
                    @Override
                    public void onRewardAdShow(String data) {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooVideo Reward onRewardedAdShow"+data);
                        // Empty data skips the mediation info but still reports the show below.
                        if(!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String adnName = jsonObject.getString("adnName");
                                String slotID = jsonObject.getString("slotID");
                                double ecpm = jsonObject.getDouble("ecpm");
                                LogUtil.d(OhayooAdapter.TAG, "Adn video Name: " + adnName + ", Slot ID: " + slotID + ", ECPM: " + ecpm);
                                param.setMediationInfo(slotID, CommonUtils.deteleFloatPoint(String.valueOf(ecpm)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Report a failure if the game's own screen is back in front after 3
                        // seconds while the ad was not closed
                        HandlerUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = CoreManager.getInstance().getCurrentActivity();
                                // This check runs 3000 ms after this callback, after onADShow has
                                // already been reported for the same param. An ad closed by then
                                // has ended normally and is not reported.
                                if(activity instanceof IBase && param.getStatus() != ADParam.ADItemStaus_Closed) {
                                    param.openFail("-1","ad is not show");
                                }
                            }
                        }, 3000);
                        // The show is reported at once; the delayed check above runs 3 seconds
                        // later.
                        param.onADShow();
                    }
                    @Override
                    public void onRewardAdShowFailed(int i, String s) {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooVideo video onRewardedAdShowFail;errorCode="+i+",errorMsg="+s);
                        // The stored request was already removed in showReward, so showing again
                        // needs a new load.
                        param.openFail(""+i,s);
                        LoadingOverlay.hide();
                    }
                    @Override
                    public void onRewardAdClick() {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooVideo Reward onRewardedAdShow");
                        param.onClicked();
                    }
                    @Override
                    public void onRewardAdSkip() {
                        LogUtil.i(OhayooAdapter.TAG, "OhayooVideo Reward onSkippedVideo");
                        // A skip only shows a toast when no reward was verified. The result itself
                        // is reported later by the close callback.
                        if (!rewarded) {
                        	Toast.show(SDKManager.getInstance().getApplication(), "跳过视频没有奖励哦");
                        }
                    }
                });
            } else {
                // Reached when the container or its activity is null.
                param.openFail("", "lgOptMediationAdRequestReward is null");
            }
		} else {
            param.openFail("", "lgOptMediationAdRequestReward is null");
        }
    }
    /**
     * Drops the id, marks the param closed and hides the overlay.
     */
    public void onRewardClosed(ADParam param){
        ads.remove(param.getId());
        param.setStatusClosed();
        LoadingOverlay.hide();
    }

    /**
     * Builds the request with the current activity and the param's code but fetches nothing. The
     * param is reported loaded at once, and a second load for the same id replaces the stored
     * request.
     */
    public void loadReward(final ADParam param) {
        LogUtil.d(OhayooAdapter.TAG, "loadVideo");
        LGOptMediationAdRequestReward request = new LGOptMediationAdRequestReward(SDKManager.getInstance().getCurrentActivity(), param.getCode());

        param.onDataLoaded();
        param.setStatusLoadSuccess();
        ads.put(param.getId(), request);
    }


    /**
     * A null param is ignored; otherwise any request stored for its id is dropped.
     */
    public void discardReward(ADParam adData) {
        if(adData != null) {
            ads.remove(adData.getId());
        }
    }

}
