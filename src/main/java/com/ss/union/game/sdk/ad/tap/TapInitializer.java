/*
 * Starts the TAP ad SDK and records when that has finished. init returns at once and does the work
 * on the CBThreadUtils thread pool. It requests permissions, builds a TapAdConfig from the network
 * config with a custom controller, and calls TapAdSdk.init. Success is recorded by a post to the
 * UI thread. isInitSuccess reads that flag, and TAPAdNetwork checks it before creating ads.
 */
package com.ss.union.game.sdk.ad.tap;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.ad.client_bidding.bean.CBAdnConfigBean;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.tapsdk.tapad.CustomUser;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdSdk;

public class TapInitializer {
    private static final String OAID_KEY = "KEY_SP_OAID";
    /**
     * Written only on the UI thread by notifyInitSuccess and read from any thread; volatile makes
     * the write visible without locking, and nothing resets it to false.
     */
    private static volatile boolean initSuccess = false;


    static void init(Context context, CBAdnConfigBean config) {
        log("startInit");
        // Sees only a recorded success, not a setup still running on the pool.
        if (initSuccess) {
            return;
        }
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The permission request runs before the app id check, so it happens even when
                // setup is then skipped.
                TapAdManager.get().requestPermissionIfNecessary(context);
                // Without an app id, setup stops silently and the flag stays false, so
                // createRewardAd keeps returning null.
                if (TextUtils.isEmpty(config.adn_app_id)) {
                    return;
                }
                // adn_app_id must parse as a long; a non-numeric id makes parseLong throw on the
                // pool thread before the flag is set. Media version is fixed at "1" and the
                // channel comes from the app config.
                TapAdConfig tapAdConfig = new TapAdConfig.Builder()
                        .withMediaId(Long.parseLong(config.adn_app_id))
                        .withMediaName(config.adn_user_name)
                        .withMediaKey(config.adn_app_key)
                        .withMediaVersion("1")
                        .withGameChannel(ConfigManager.AppConfig.appChannel())
                        .withCustomController(new TapAdCustomController() {
                            // Every boolean hook in this controller returns false and the location
                            // is all zeros; only the IMEI and OAID hooks supply device data.
                            @Override
                            public boolean alist() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return false;
                            }

                            @Override
                            public TapAdLocation getTapAdLocation() {
                                return new TapAdLocation(0d, 0d, 0d);
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return false;
                            }

                            @Override
                            public String getDevImei() {
                                return DeviceUtils.getImei();
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return false;
                            }

                            @Override
                            public String getDevOaid() {
                                // The OAID is read from SharedPreferences under OAID_KEY and is
                                // empty if it was never stored.
                                return SPUtils.getInstance().getString(OAID_KEY, "");
                            }

                            @Override
                            public CustomUser provideCustomUser() {
                                return new CustomUser.Builder().build();
                            }
                        })
                        .build();
                // An empty media key stops setup after the config is built, again leaving the flag
                // false.
                if (TextUtils.isEmpty(tapAdConfig.mMediaKey)) {
                    return;
                }
                TapAdSdk.init(context, tapAdConfig);
                notifyInitSuccess();
            }
        });
    }

    private static void notifyInitSuccess() {
        // The flag is set in a UI-thread post, so isInitSuccess can still return false briefly
        // after TapAdSdk.init returns.
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                log("init success");
                initSuccess = true;
            }
        });
    }

    public static boolean isInitSuccess() {
        // Logs on every call, so polling adds one debug log line per check.
        log("hasInitSuccess = " + initSuccess);
        return initSuccess;
    }

    private static void log(String msg) {
        TapLogger.log("TAPInit", "", msg);
    }
}
