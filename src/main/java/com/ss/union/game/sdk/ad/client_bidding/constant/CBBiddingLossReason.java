/*
 * Each reason carries the integer that getLossReason returns: 1 for LOW_PRICE and 2 for NO_AD.
 */
package com.ss.union.game.sdk.ad.client_bidding.constant;

/**
 * Why a bid was lost.
 */
public enum CBBiddingLossReason {
    LOW_PRICE(1),
    NO_AD(2);

    private final int lossReason;

    CBBiddingLossReason(int lossReason) {
        this.lossReason = lossReason;
    }

    public int getLossReason() {
        return lossReason;
    }
}
