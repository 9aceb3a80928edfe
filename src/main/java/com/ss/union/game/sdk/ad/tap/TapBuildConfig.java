package com.ss.union.game.sdk.ad.tap;

public final class TapBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1030;
    public static final String VERSION_NAME = "1.0.3.0";
    public static final String PACKAGE_NAME = "com.ss.union.game.sdk.ad.tap";
    public static final boolean DEBUG = false;
}
