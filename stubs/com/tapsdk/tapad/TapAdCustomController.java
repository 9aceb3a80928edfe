package com.tapsdk.tapad;

/**
 * Stand-in for the TAP ad library's privacy controller: what the app lets the library read.
 */
public abstract class TapAdCustomController {

    public abstract boolean alist();

    public abstract boolean isCanUseAndroidId();

    public abstract TapAdLocation getTapAdLocation();

    public abstract boolean isCanUseWriteExternal();

    public abstract String getDevImei();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseLocation();

    public abstract String getDevOaid();

    public abstract CustomUser provideCustomUser();
}
