/*
 * Hosts the game screen, an empty FrameLayout, and forwards each lifecycle step and each activity
 * result in one fixed order: DNLogicManager first, then the application's tjAgent, then its
 * trackAgent. The agents are fields of MainApplication, so this activity reaches them through
 * getApplication() and depends on the application class being MainApplication.
 */
package com.ZalneRix.Wb203;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brilavan.tj.dnstatistics.business.DNLogicManager;
import com.qq.e.base.IBase;

/**
 * The game's own screen (a plain stand-in for the game: an empty frame). It hands its lifecycle
 * to the statistics and the agents.
 */
public class MainActivity extends Activity implements IBase {

    /**
     * The cast holds only while the manifest's application class is MainApplication; any other
     * class makes every lifecycle call below throw ClassCastException.
     */
    private MainApplication app() {
        return (MainApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        DNLogicManager.getInstance().onCreate();
        app().tjAgent.onCreate(this);
        app().trackAgent.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DNLogicManager.getInstance().onResume(this);
        app().tjAgent.onResume(this);
        app().trackAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DNLogicManager.getInstance().onPause(this);
        app().tjAgent.onPause(this);
        app().trackAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DNLogicManager.getInstance().onDestroy();
        app().tjAgent.onDestroy(this);
        app().trackAgent.onDestroy(this);
    }

    /**
     * Only the two agents get activity results; DNLogicManager is not told.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        app().tjAgent.onActivityResult(this, requestCode, resultCode, data);
        app().trackAgent.onActivityResult(this, requestCode, resultCode, data);
    }
}
