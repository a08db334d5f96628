package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The ad's interactive page (json "interactInfo").
 */
public class AdInteractInfo {
    private final String url;

    public AdInteractInfo(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
