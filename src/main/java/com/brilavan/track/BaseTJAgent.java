/*
 * Declares what every tracking agent must supply: an init with a context that reports success,
 * three forms of event (id alone, id with one string, id with a string map), two forms of payment,
 * and the activity lifecycle and result callbacks the host activity forwards.
 */
package com.brilavan.track;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * A tracking agent: the game's ad and custom events and its activity calls are handed to it.
 */
public abstract class BaseTJAgent {

    public abstract boolean init(Context context);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String attributes);

    public abstract void event(Context context, String eventId, HashMap<String, String> attributes);

    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
