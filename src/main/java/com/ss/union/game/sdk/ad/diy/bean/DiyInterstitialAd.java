package com.ss.union.game.sdk.ad.diy.bean;

/**
 * Handed to the house ad listeners; no members are read.
 */
public class DiyInterstitialAd {
}
