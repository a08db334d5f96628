package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The bidding result of an ad (json "biddingInfo"): its price, and the token that loads the won ad from its source.
 */
public class BiddingInfo {
    private final int price;
    private final String token;
    private final String json;

    public BiddingInfo(JSONObject json) {
        price = json.optInt("price");
        token = json.optString("token");
        this.json = json.toString();
    }

    public int getPrice() {
        return price;
    }

    public String getToken() {
        return token;
    }

    /** The bidding result's JSON, as the ad server sent it. */
    @Override
    public String toString() {
        return json;
    }
}
