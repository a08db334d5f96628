package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of the ad server's list: its id and the ad's content ({@link AdInfo}).
 */
public class AdModel {

    private String id;

    private final AdInfo adInfo;

    public AdModel(JSONObject json) {
        this.id = json.optString("id");
        this.adInfo = new AdInfo(json);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
