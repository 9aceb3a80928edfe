/*
 * Defines the calls every statistics agent takes. These cover setup through init and two
 * application hooks, the activity lifecycle and activity results, and events with optional
 * attributes or a value. They also cover player sign-in, sign-off and level, payments, purchases,
 * item use, bonuses, and a level's start, finish and fail. The type holds no state, so each
 * subclass keeps whatever it needs.
 */
package com.brilavan.tj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A statistics agent: the game's events and lifecycle calls are handed to each agent.
 */
public abstract class BaseTJAgent {

    /**
     * Returns whether the agent came up; a false result tells the caller that setup did not
     * succeed.
     */
    public abstract boolean init(Context context);

    public abstract void event(Context context, String eventId);

    /**
     * Takes the attributes as one string; the next overload takes them as name-value pairs.
     */
    public abstract void event(Context context, String eventId, String attributes);

    public abstract void event(Context context, String eventId, HashMap<String, String> attributes);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean debug);

    public abstract void profileSignIn(String puid);

    public abstract void profileSignIn(String provider, String puid);

    public abstract void profileSignOff();

    /**
     * Two forms of payment: cash for coin, or cash for an amount of an item at a unit price; both
     * take the same int source.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    /**
     * Bonus mirrors pay: coin alone, or an amount of an item at a price, each with a source.
     */
    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String grade);

    public abstract void failLevel(String level, String cause);

    public abstract void setPlayerLevel(int level);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);
}
