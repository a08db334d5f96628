package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of the ad server's list: its id and the ad's content ({@link AdInfo}).
 */
public class AdModel {

    private String id;

    private final AdInfo adInfo;

    private final AdAppInfo2 appInfo;

    public AdModel(JSONObject json) {
        this.id = json.optString("id");
        this.adInfo = new AdInfo(json);
        JSONObject app = json.optJSONObject("appInfo");
        this.appInfo = app == null ? null : new AdAppInfo2(app);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdAppInfo2 getAppInfo() {
        return appInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
