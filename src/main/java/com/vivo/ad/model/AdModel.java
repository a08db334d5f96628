package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of the ad server's list: its id and the ad's content ({@link AdInfo}).
 */
public class AdModel {

    private String id;

    private final AdInfo adInfo;

    private final AdAppInfo2 appInfo;

    private final ImageInfo imageInfo;

    private final VideoInfo videoInfo;

    public AdModel(JSONObject json) {
        this.id = json.optString("id");
        this.adInfo = new AdInfo(json);
        JSONObject app = json.optJSONObject("appInfo");
        this.appInfo = app == null ? null : new AdAppInfo2(app);
        JSONObject image = json.optJSONObject("imageInfo");
        this.imageInfo = image == null ? null : new ImageInfo(image);
        JSONObject video = json.optJSONObject("videoInfo");
        this.videoInfo = video == null ? null : new VideoInfo(video);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdAppInfo2 getAppInfo() {
        return appInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
