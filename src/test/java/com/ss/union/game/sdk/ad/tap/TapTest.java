/*
 * Robolectric tests run the TAP reward-ad path against the tapad stubs: init from manifest
 * meta-data, loading and showing slot 7001, fallback readiness, eCPM parsing, and loss-report
 * params. Tests share static state, namely TapInitializer's init flag and
 * TapRewardVideoAd.bidPrice, so they wait for init and set the price they need. Loading finishes
 * off the main thread, so waits poll with await.
 */
package com.ss.union.game.sdk.ad.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ZalneRix.Wb203.Logs;
import com.ZalneRix.Wb203.MainActivity;
import com.ad.ohayoo.RewardAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.ss.union.game.sdk.ad.LGOptAdManager;
import com.ss.union.game.sdk.ad.client_bidding.bean.CBRewardAdRequestBean;
import com.ss.union.game.sdk.ad.client_bidding.constant.CBBiddingLossReason;
import com.ss.union.game.sdk.ad.opt.ads.OptAd;
import com.ss.union.game.sdk.ad.opt.manager.OptAdManager;
import com.ss.union.game.sdk.ad.opt.service.LGOptRewardAdService;
import com.tapsdk.tapad.TapAdActivity;
import com.tapsdk.tapad.TapRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LGOptRewardAdService service = LGOptAdManager.getOptRewardAdService();

    /** Runs the UI thread while the pool works, until the condition holds (5 s at most). */
    private static void await(BooleanSupplier condition) throws Exception {
        // The condition is checked before each round, so a condition that already holds returns at
        // once; a timeout ends in the closing assert rather than a hang.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void setting(String key, String value) {
        // Edits the app's manifest meta-data as Robolectric holds it; that Bundle must already
        // exist, and the value must be set before the code that reads it runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    /** Opens the TAP ad screen that the last show started and taps its button (0 close, 1 skip). */
    private static void tapAdButton(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the posted show start its activity; getNextStartedActivity then takes
        // that intent off Robolectric's queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TapAdActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the stub's onCreate, whose LinearLayout is the content view's first child,
        // with close at index 0 and skip at index 1.
        ViewGroup content = Robolectric.buildActivity(TapAdActivity.class, intent).setup().get().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
    }

    @Test
    public void startInitsTapUnlessTheMediaKeyIsEmpty() throws Exception {
        await(TapInitializer::isInitSuccess);
        // The flag is static and already true from the first init, so reflection resets it before
        // init reruns with an empty media key.
        Field initSuccess = TapInitializer.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        setting("tap_media_key", "");
        OptAdManager.getInstance().init(app);
        // A fixed wait is used because the expected result is that the flag stays false, which
        // polling cannot confirm early.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TapInitializer.isInitSuccess());
        assertNull(new TAPAdNetwork().createRewardAd());
    }

    @Test
    public void rewardAdGoesThroughTapAndTheShownAdLeavesTheCache() throws Exception {
        await(TapInitializer::isInitSuccess);
        // Set before loading; 12.5 is later reported as 12, both in the win notice and in the
        // mediation eCPM.
        TapRewardVideoAd.bidPrice = "12.5";
        ActivityController<MainActivity> gameScreen = Robolectric.buildActivity(MainActivity.class).setup();
        ADContainer container = new ADContainer(gameScreen.get());
        RewardAd reward = new RewardAd();
        await(() -> service.isReadyRewardAd("7001"));
        OptAd loaded = OptAdManager.getInstance().getRewardAd("7001");

        ADParam param = new ADParam(1, "7001");
        reward.loadReward(param);
        reward.showReward(param, container);
        // Close: the stub fires complete, reward verify and close, which the asserts below read as
        // a successful, closed show.
        tapAdButton(0);
        assertTrue(Logs.has("TapAd", "sendWinNotification"));
        assertTrue(Logs.has("TapAd", "expect_cost_price=12"));
        assertEquals("7001", param.getMediationSlotId());
        assertEquals("12", param.getMediationEcpm());
        assertTrue(param.isOpenSuccess());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        // A different object means the shown ad was evicted and a new one loaded for 7001.
        assertNotSame(loaded, OptAdManager.getInstance().getRewardAd("7001"));

        await(() -> service.isReadyRewardAd("7001"));
        gameScreen.pause().resume();
        ADParam skipped = new ADParam(2, "7001");
        reward.loadReward(skipped);
        reward.showReward(skipped, container);
        // Skip sends no reward verify, so the show fails and the toast says the reward is missing.
        tapAdButton(1);
        assertEquals("跳过视频没有奖励哦", ShadowToast.getTextOfLatestToast());
        assertFalse(skipped.isOpenSuccess());
        assertNotNull(skipped.getOpenFailMsg());
    }

    @Test
    public void rewardIsReadyThroughTheFallbackRit() throws Exception {
        await(TapInitializer::isInitSuccess);
        setting("lg_fallback_rit_reward", "7101");
        // Readiness of this slot is expected only through the fallback rit 7101 set just above.
        await(() -> service.isReadyRewardAd("no-tap-slot"));
    }

    @Test
    public void ecpmIsTheBidPriceOrZero() throws Exception {
        await(TapInitializer::isInitSuccess);
        TapRewardAd ad = new TapRewardAd();
        ad.load(app, new CBRewardAdRequestBean("7201"));
        // The price changes after loading, so getECPM must read it on each call: 12.5 stays 12.5,
        // -3 becomes 0, and the unparsable x becomes 0.
        await(ad::isReadyStatus);
        String[] prices = {"12.5", "-3", "x"};
        double[] ecpm = {12.5, 0, 0};
        for (int i = 0; i < prices.length; i++) {
            TapRewardVideoAd.bidPrice = prices[i];
            assertEquals(ecpm[i], ad.getECPM(), 0);
        }
    }

    @Test
    public void lossParamsMapTheReason() {
        // 99 is not a defined reason and maps to 10001; adn_id stays 7, and the first argument, 5,
        // passes through as expect_cost_price.
        int[] reasons = {CBBiddingLossReason.LOW_PRICE.getLossReason(), CBBiddingLossReason.NO_AD.getLossReason(), 99};
        int[] codes = {1, 2, 10001};
        for (int i = 0; i < reasons.length; i++) {
            Map<String, Object> loss = TapBiddingParams.buildLossParams(5, reasons[i]);
            assertEquals(codes[i], loss.get("loss_reason"));
            assertEquals(7, loss.get("adn_id"));
            assertEquals(5, loss.get("expect_cost_price"));
        }
    }
}
