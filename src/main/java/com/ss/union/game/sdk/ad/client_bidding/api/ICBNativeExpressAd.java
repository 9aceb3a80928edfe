package com.ss.union.game.sdk.ad.client_bidding.api;

/**
 * A client-bidding NativeExpress ad of a network; no network in this project makes one.
 */
public abstract class ICBNativeExpressAd {
}
