package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The bidding result of an ad (json "biddingInfo"): its price, and the token that loads the won ad from its source.
 */
public class BiddingInfo {
    private final int price;
    private final String token;

    public BiddingInfo(JSONObject json) {
        price = json.optInt("price");
        token = json.optString("token");
    }

    public int getPrice() {
        return price;
    }

    public String getToken() {
        return token;
    }
}
