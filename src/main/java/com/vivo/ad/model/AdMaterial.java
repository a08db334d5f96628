package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One material (image or video) of an ad: its address and its length (bytes, or seconds for a video).
 */
public class AdMaterial {

    private final String url;

    private final long length;

    public AdMaterial(JSONObject json) {
        url = json.optString("url");
        length = json.optLong("length");
    }

    public String getUrl() {
        return url;
    }

    public long getLength() {
        return length;
    }
}
