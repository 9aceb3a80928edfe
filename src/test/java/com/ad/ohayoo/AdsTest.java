/*
 * Drives the banner, interstitial and reward ad wrappers against a real MainActivity and checks
 * each ADParam as its ad opens, is clicked and closes: status, fail message, click count and
 * mediation fields. A shown house ad starts DiyAdActivity by intent, which openedAd builds by
 * hand; in its root view, clicking the first child counts a click and clicking the second closes
 * the ad. A banner is read from the last child of the activity's content view. The last tests
 * reach into the SDK itself: one resets its init flag by reflection to ask about reward readiness,
 * and one subclasses BaseAdShow to trace which ad it picks and what payload it records.
 */
package com.ad.ohayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ZalneRix.Wb203.MainActivity;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.ss.union.game.sdk.ad.LGOptAdManager;
import com.ss.union.game.sdk.ad.diy.DiyAdActivity;
import com.ss.union.game.sdk.ad.opt.ads.OptAd;
import com.ss.union.game.sdk.ad.opt.bean.LGOptMediationAdRequestBase;
import com.ss.union.game.sdk.ad.opt.listener.OptShowListener;
import com.ss.union.game.sdk.ad.opt.manager.OptAdManager;
import com.ss.union.game.sdk.ad.opt.show.BaseAdShow;
import com.ss.union.game.sdk.core.LGSDKCore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Rebuilt before every test: the activity controller, its activity, and an ADContainer around
     * that activity that every ad call takes as its host.
     */
    private ActivityController<MainActivity> gameScreen;
    private MainActivity game;
    private ADContainer container;

    @Before
    public void setUp() {
        gameScreen = Robolectric.buildActivity(MainActivity.class).setup();
        game = gameScreen.get();
        container = new ADContainer(game);
    }

    /**
     * Runs the tasks already queued on the main looper; the banner checks come only after this,
     * once openBanner's queued work has run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The house ad screen that the last show opened, brought up and turned to landscape. */
    private static ViewGroup openedAd() {
        // Pops the next started-activity intent the shadow application recorded; it must target
        // DiyAdActivity, so a show that started nothing fails here with a null intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiyAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DiyAdActivity> screen = Robolectric.buildActivity(DiyAdActivity.class, intent).setup();
        // Switching the qualifiers to landscape and then calling configurationChange puts the ad
        // screen through a rotation, and get() returns whichever instance is current after it.
        RuntimeEnvironment.setQualifiers("+land");
        Activity ad = screen.configurationChange().get();
        // The content frame holds what the activity set; its first child is the layout whose
        // children the tests click.
        return (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The house banner in the newest banner frame, or null. */
    private ImageView shownBanner() {
        // Only the newest child of the content view is examined, so a banner frame must be the
        // last view added, and its id must be dn_id_banner.
        ViewGroup content = game.findViewById(android.R.id.content);
        View frame = content.getChildAt(content.getChildCount() - 1);
        assertEquals(R.id.dn_id_banner, frame.getId());
        ViewGroup bannerParent = (ViewGroup) ((ViewGroup) frame).getChildAt(0);
        // The banner's parent must sit at the bottom centre of the frame.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) bannerParent.getLayoutParams()).gravity);
        // Null when the inner parent has no children; that is how the closed-banner checks see
        // nothing shown while the frame and its parent stay in place.
        return (ImageView) bannerParent.getChildAt(0);
    }

    @Test
    public void bannerShowsReplacesAndCloses() {
        BannerAd banner = new BannerAd();
        ADParam first = new ADParam(1, "1001");
        banner.openBanner(first, container);
        idle();
        assertEquals(ADParam.ADItemStaus_Opened, first.getStatus());
        assertEquals("1001", first.getMediationSlotId());
        assertEquals("0", first.getMediationEcpm());
        shownBanner().performClick();
        assertEquals(1, first.getClickCount());

        // Opening a second banner on the same BannerAd closes the first param, so one instance
        // keeps at most one banner open.
        ADParam second = new ADParam(2, "1001");
        banner.openBanner(second, container);
        idle();
        assertEquals(ADParam.ADItemStaus_Closed, first.getStatus());
        assertEquals(ADParam.ADItemStaus_Opened, second.getStatus());
        assertNotNull(shownBanner());
        banner.closeBanner(second);
        assertNull(shownBanner());
        assertEquals(ADParam.ADItemStaus_Closed, second.getStatus());
        // Closed before the looper idles: the queued open must show nothing afterwards, and the
        // param still ends closed.
        ADParam closedEarly = new ADParam(11, "1001");
        banner.openBanner(closedEarly, container);
        banner.closeBanner(closedEarly);
        idle();
        assertNull(shownBanner());
        assertEquals(ADParam.ADItemStaus_Closed, closedEarly.getStatus());

        // A null container fails at once, without idling, with the fail message container is null.
        ADParam noContainer = new ADParam(3, "1001");
        banner.openBanner(noContainer, null);
        assertEquals("", noContainer.getOpenFailCode());
        assertEquals("container is null", noContainer.getOpenFailMsg());

        // The new activity is only created, not started or resumed, and a banner opened on it must
        // still show once the looper idles.
        gameScreen.pause().stop().destroy();
        game = Robolectric.buildActivity(MainActivity.class).create().get();
        ADParam onCreate = new ADParam(10, "5511");
        banner.openBanner(onCreate, new ADContainer(game));
        idle();
        assertEquals(ADParam.ADItemStaus_Opened, onCreate.getStatus());
        assertNotNull(shownBanner());
    }

    @Test
    public void interstitialOpensTheHouseAdOncePerLoad() {
        InterstitialAd interstitial = new InterstitialAd();
        ADParam unloaded = new ADParam(4, "2001");
        // Showing before any load fails; only that some message is set is checked.
        interstitial.showInterstitial(unloaded, container);
        assertNotNull(unloaded.getOpenFailMsg());

        ADParam param = new ADParam(5, "2001");
        interstitial.loadInterstitial(param);
        // After a load, the show has recorded the DiyAdActivity start by the time it returns,
        // since openedAd reads the intent without idling.
        interstitial.showInterstitial(param, container);
        ViewGroup ad = openedAd();
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        assertEquals("2001", param.getMediationSlotId());
        // A click on child 0 counts once; child 1 closes the ad, which marks the open as a success
        // and the status as closed.
        ad.getChildAt(0).performClick();
        assertEquals(1, param.getClickCount());
        ad.getChildAt(1).performClick();
        assertTrue(param.isOpenSuccess());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());

        // One load allows one show: the same param shown again fails, and so does a load that was
        // discarded before its show.
        interstitial.showInterstitial(param, container);
        assertNotNull(param.getOpenFailMsg());
        ADParam discarded = new ADParam(6, "2001");
        interstitial.loadInterstitial(discarded);
        interstitial.discardInterstitial(discarded);
        interstitial.showInterstitial(discarded, container);
        assertNotNull(discarded.getOpenFailMsg());
    }

    @Test
    public void rewardShowsOverlayAndHouseAdAndRewardsOnClose() {
        RewardAd reward = new RewardAd();
        ADParam unloaded = new ADParam(7, "r-house");
        reward.showReward(unloaded, container);
        assertEquals("lgOptMediationAdRequestReward is null", unloaded.getOpenFailMsg());

        // Counts the decor root's children: a reward show adds one overlay child next to the house
        // ad screen, and closing the ad removes it again.
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView().getRootView();
        int screens = decor.getChildCount();
        ADParam param = new ADParam(8, "r-house");
        reward.loadReward(param);
        reward.showReward(param, container);
        assertEquals(screens + 1, decor.getChildCount());
        ViewGroup ad = openedAd();
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        assertEquals("0", param.getMediationEcpm());
        ad.getChildAt(1).performClick();
        assertTrue(param.isOpenSuccess());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        assertEquals(screens, decor.getChildCount());

        gameScreen.pause().resume();
        ADParam unclosed = new ADParam(9, "r-house");
        // Loading and showing twice for one param, with no close, still leaves a single overlay;
        // it is there right after the second show and gone once the main looper has run eight
        // seconds of delayed tasks.
        reward.loadReward(unclosed);
        reward.showReward(unclosed, container);
        reward.loadReward(unclosed);
        reward.showReward(unclosed, container);
        assertEquals(screens + 1, decor.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(screens, decor.getChildCount());
        assertNull(param.getOpenFailCode());
    }

    @Test
    public void rewardIsNotReadyBeforeInitForEmptyCodeOrWithoutAds() throws Exception {
        // Sets the SDK's private static init flag to false so readiness is asked before init; the
        // field name must match the one the SDK declares.
        Field initSuccess = LGSDKCore.class.getDeclaredField("sdkInitSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        assertFalse(LGOptAdManager.getOptRewardAdService().isReadyRewardAd("r-house"));
        // Even after a real init, an empty code and a code with nothing loaded are not ready, and
        // an unknown slot id gives no reward ad.
        LGSDKCore.init(RuntimeEnvironment.getApplication());
        assertFalse(LGOptAdManager.getOptRewardAdService().isReadyRewardAd(""));
        assertFalse(LGOptAdManager.getOptRewardAdService().isReadyRewardAd("r-house"));
        assertNull(OptAdManager.getInstance().getRewardAd("99999999999"));
    }

    /**
     * An OptAd with a fixed ecpm of 12.5 and a readiness chosen per case; show does nothing
     * because the BaseAdShow subclass below intercepts showing before it is reached.
     */
    private static class FakeAd extends OptAd {
        private final boolean ready;

        FakeAd(String ritId, boolean ready) {
            super(ritId, "fake");
            this.ready = ready;
        }

        @Override
        public double getEcpm() {
            return 12.5;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show(LGOptMediationAdRequestBase request, OptShowListener listener) {
        }
    }

    /** Which ad BaseAdShow shows for each (normal, fallback) pair, by its payload. */
    @Test
    public void baseAdShowFallsBackToTheFallbackThenTheHouseAd() throws Exception {
        // Each row is a normal and a fallback ad, and the matching entry in shown names the ad
        // used: a ready normal ad wins, else a ready fallback, else the house ad, with null
        // treated like an ad that isn't ready.
        OptAd[][] cases = {
                {new FakeAd("normal", true), new FakeAd("fallback", true)},
                {new FakeAd("normal", false), new FakeAd("fallback", true)},
                {null, new FakeAd("fallback", true)},
                {new FakeAd("normal", false), new FakeAd("fallback", false)},
                {null, null}};
        String[] shown = {"normal", "fallback", "fallback", "house", "house"};
        for (int i = 0; i < cases.length; i++) {
            final OptAd normal = cases[i][0];
            final OptAd fallback = cases[i][1];
            final StringBuilder used = new StringBuilder();
            // The anonymous subclass appends the rit id of the ad passed to showAd, or house when
            // the show falls through to showAdForRequest, so each case yields exactly one name.
            BaseAdShow show = new BaseAdShow(new LGOptMediationAdRequestBase(null, "rit")) {
                @Override
                protected void showAd(OptAd optAd, OptShowListener listener) {
                    used.append(optAd.getRitId());
                }

                @Override
                protected void showAdForRequest(LGOptMediationAdRequestBase requestBase, OptShowListener listener) {
                    used.append("house");
                }

                @Override
                protected OptAd loadNormalAd() {
                    return normal;
                }

                @Override
                protected OptAd loadFallbackAd() {
                    return fallback;
                }

                @Override
                protected String getAdType() {
                    return "test";
                }
            };
            // A null listener is enough here because none of the overrides call it.
            show.show(null);
            assertEquals(shown[i], used.toString());
            // For the house ad the payload reports adnName diy, the request's rit as slotID and
            // ecpm 0; otherwise it reports the fake network, the chosen ad's rit id and 12.5. For
            // example, the second row gives fake, fallback, 12.5.
            JSONObject payload = new JSONObject(show.getShowPayload());
            boolean house = "house".equals(shown[i]);
            assertEquals(house ? "diy" : "fake", payload.getString("adnName"));
            assertEquals(house ? "rit" : shown[i], payload.getString("slotID"));
            assertEquals(house ? 0 : 12.5, payload.getDouble("ecpm"), 0);
        }
    }
}
