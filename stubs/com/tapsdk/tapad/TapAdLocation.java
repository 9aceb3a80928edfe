package com.tapsdk.tapad;

/**
 * Stand-in for the TAP ad library's location value.
 */
public class TapAdLocation {

    /**
     * Drops all three values, which TapAd's class keeps.
     */
    public TapAdLocation(double longitude, double latitude, double accuracy) {
    }
}
