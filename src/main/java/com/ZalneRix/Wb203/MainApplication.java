/*
 * Starts the SDK pieces in two phases and owns the two agents that the activity reaches.
 * attachBaseContext runs first, so CoreManager gets the application there, before anything reads
 * settings, storage or the current activity through it. onCreate then sets up the statistics,
 * LGSDKCore and both agents, and logs what each agent's init returned.
 */
package com.ZalneRix.Wb203;

import android.app.Application;
import android.content.Context;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.brilavan.tj.ohayoo.OhayooAgent;
import com.brilavan.track.ohayoo.OhayooAgentTrack;
import com.ss.union.game.sdk.core.LGSDKCore;

/**
 * The start: brings up the core, the statistics, the game SDK and the agents. The game reaches
 * the agents through it.
 */
public class MainApplication extends Application {

    public final OhayooAgent tjAgent = new OhayooAgent();
    public final OhayooAgentTrack trackAgent = new OhayooAgentTrack();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CoreManager.getInstance().init(this);
        DNLogicManager.getInstance().applicationAttachBaseContext(this);
        tjAgent.applicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DNLogicManager.getInstance().init(this);
        LGSDKCore.init(this);
        // A false result from either init is only logged, and startup carries on.
        boolean tjInited = tjAgent.init(this);
        boolean trackInited = trackAgent.init(this);
        tjAgent.applicationOnCreate(this);
        LogUtil.i("MainApplication", "agents inited: tj=" + tjInited + ", track=" + trackInited);
    }
}
