package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The ad's picture (json "image"): its address.
 */
public class AdImage {
    private final String url;

    public AdImage(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
