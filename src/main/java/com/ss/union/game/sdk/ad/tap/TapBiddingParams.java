/*
 * Builds the parameter maps sent to TAP with win and loss notifications; the loss map translates
 * the bidding layer's loss reasons into TAP codes and always carries adn_id 7.
 */
package com.ss.union.game.sdk.ad.tap;

import com.ss.union.game.sdk.ad.client_bidding.constant.CBBiddingLossReason;

import java.util.HashMap;
import java.util.Map;

/**
 * TAP 竞胜失败上报参数的封装
 */
public class TapBiddingParams {
    public static Map<String, Object> buildWinParams(int costPrice, int loseECPM) {
        Map<String, Object> win = new HashMap<>();
        win.put("expect_cost_price", costPrice);
        win.put("highest_loss_price", loseECPM);
        return win;
    }


    public static Map<String, Object> buildLossParams(int costPrice, int lossReason) {
        Map<String, Object> loss = new HashMap<>();
        loss.put("expect_cost_price", costPrice);
        // Example: a LOW_PRICE reason with cost 30 yields expect_cost_price 30, loss_reason 1,
        // adn_id 7; any reason other than LOW_PRICE or NO_AD becomes 10001.
        if (CBBiddingLossReason.LOW_PRICE.getLossReason() == lossReason) {
            loss.put("loss_reason", 1);
        } else if (CBBiddingLossReason.NO_AD.getLossReason() == lossReason) {
            loss.put("loss_reason", 2);
        } else {
            loss.put("loss_reason", 10001);
        }
        loss.put("adn_id", 7);
        return loss;
    }

}
