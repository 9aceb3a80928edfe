/*
 * Records what an ad adapter reports about one request, keyed by an id and a code that are fixed
 * in the constructor. The status moves through the ADItemStaus_ constants as the setters are
 * called, and each setter also logs a line that starts with the code. The open result, the fail
 * code and message, the click count and the mediation slot and eCPM sit in fields beside the
 * status. Nothing checks the order of calls, so any setter may run at any time and the last call
 * wins.
 */
package com.brilavan.ad.common;

import com.brilavan.core.common.utils.LogUtil;

/**
 * One ad request as the ad framework hands it to an adapter. It keeps what the adapter reports:
 * the status, the open result, the clicks and the mediation slot and eCPM.
 */
public class ADParam {

    public static final int ADItemStaus_None = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_Opened = 2;
    public static final int ADItemStaus_Closing = 3;
    public static final int ADItemStaus_Closed = 4;

    private static final String TAG = "ADParam";

    private final int id;
    private final String code;
    /**
     * Starts at ADItemStaus_None; only setStatusLoadSuccess, onADShow and setStatusClosed change
     * it.
     */
    private int status = ADItemStaus_None;
    private boolean openSuccess;
    private String openFailCode;
    private String openFailMsg;
    private int clickCount;
    private String mediationSlotId;
    private String mediationEcpm;

    public ADParam(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOpenSuccess() {
        return openSuccess;
    }

    public String getOpenFailCode() {
        return openFailCode;
    }

    public String getOpenFailMsg() {
        return openFailMsg;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getMediationSlotId() {
        return mediationSlotId;
    }

    public String getMediationEcpm() {
        return mediationEcpm;
    }

    public void setStatusClosed() {
        LogUtil.i(TAG, code + " closed");
        status = ADItemStaus_Closed;
    }

    public void setStatusLoadSuccess() {
        LogUtil.i(TAG, code + " load success");
        status = ADItemStaus_LoadSuccess;
    }

    /**
     * Only logs; the status stays where it was.
     */
    public void onDataLoaded() {
        LogUtil.i(TAG, code + " data loaded");
    }

    public void onADShow() {
        LogUtil.i(TAG, code + " shown");
        status = ADItemStaus_Opened;
    }

    public void openSuccess() {
        LogUtil.i(TAG, code + " open success");
        openSuccess = true;
    }

    /**
     * Inside this method, code is the failure code and this.code is the request's own code, so the
     * log line shows the request first and then the failure.
     */
    public void openFail(String code, String msg) {
        LogUtil.i(TAG, this.code + " open fail: " + code + " " + msg);
        openFailCode = code;
        openFailMsg = msg;
    }

    public void onClicked() {
        LogUtil.i(TAG, code + " clicked");
        clickCount++;
    }

    public void setMediationInfo(String slotId, String ecpm) {
        LogUtil.i(TAG, code + " mediation slot " + slotId + ", ecpm " + ecpm);
        mediationSlotId = slotId;
        mediationEcpm = ecpm;
    }
}
