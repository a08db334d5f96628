package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The ad's video (json "adExtra"): its address, the preview picture and the video's id.
 */
public class AdExtra {
    private final String videoUrl;
    private final String previewUrl;
    private final String videoId;

    public AdExtra(JSONObject json) {
        videoUrl = json.optString("videoUrl");
        previewUrl = json.optString("previewUrl");
        videoId = json.optString("videoId");
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getVideoId() {
        return videoId;
    }
}
