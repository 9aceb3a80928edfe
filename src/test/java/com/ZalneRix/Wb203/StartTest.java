/*
 * Starts MainActivity through Robolectric's full lifecycle, then checks two things before tearing
 * it down again: the core manager reports it as the current activity, and the application logged
 * both agents as inited. The printed lines only narrate progress; the asserts alone decide the
 * outcome.
 */
package com.ZalneRix.Wb203;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brilavan.core.kinetic.api.CoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start, under Robolectric as the host: the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheApp() {
        // setup() runs create, start, postCreate, resume and visible, so every application and
        // activity callback has fired before the checks below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName()
                + " and " + activity.getClass().getName());
        assertSame(activity, CoreManager.getInstance().getCurrentActivity());
        System.out.println("current activity: " + CoreManager.getInstance().getCurrentActivity());
        assertTrue(Logs.has("MainApplication", "agents inited: tj=true, track=true"));
        System.out.println("agents inited: OhayooAgent, OhayooAgentTrack");
        controller.pause().stop().destroy();
        System.out.println("MainActivity paused and destroyed");
    }
}
