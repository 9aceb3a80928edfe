/*
 * Carries the rit id of a reward ad request; the field stays public and writable.
 */
package com.ss.union.game.sdk.ad.client_bidding.bean;

public class CBRewardAdRequestBean {

    public String ritId;

    public CBRewardAdRequestBean(String ritId) {
        this.ritId = ritId;
    }
}
