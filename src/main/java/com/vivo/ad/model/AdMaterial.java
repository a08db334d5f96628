package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One material (image or video) of an ad: its address and its length (bytes, or seconds for a video).
 */
public class AdMaterial {

    private final String url;

    private final long length;

    private final String title;

    private final boolean downloadType;

    public AdMaterial(JSONObject json) {
        url = json.optString("url");
        length = json.optLong("length");
        title = json.optString("title");
        downloadType = json.optBoolean("download");
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /** The material promotes an app to download. */
    public boolean isDownloadType() {
        return downloadType;
    }

    public long getLength() {
        return length;
    }
}
