/*
 * Holds a single string constant, the tag the ad adapter logs under.
 */
package com.libAD.adapter;

/**
 * The ad adapter's log tag.
 */
public class OhayooAdapter {

    public static final String TAG = "OhayooAdapter";
}
