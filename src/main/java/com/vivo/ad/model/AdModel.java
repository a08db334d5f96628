package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * One ad of the ad server's list: its id and the ad's content ({@link AdInfo}).
 */
public class AdModel {

    private String id;

    private final AdInfo adInfo;

    private final AdAppInfo2 appInfo;

    private final ImageInfo imageInfo;

    private final VideoInfo videoInfo;

    private final boolean rpkAd;

    private final boolean appointmentAd;

    private final boolean webAd;

    private final AdExtInfo extInfo;

    private final boolean adSource;

    private final AdJumpInfo jumpInfo;

    private final AdConfig adConfig;

    private final AdInteractInfo interactInfo;

    private final String smartH5Url;

    private final LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerConfigs = new LinkedHashMap<>();

    private final BiddingInfo biddingInfo;

    public AdModel(JSONObject json) {
        this.id = json.optString("id");
        this.adInfo = new AdInfo(json);
        JSONObject app = json.optJSONObject("appInfo");
        this.appInfo = app == null ? null : new AdAppInfo2(app);
        JSONObject image = json.optJSONObject("imageInfo");
        this.imageInfo = image == null ? null : new ImageInfo(image);
        JSONObject video = json.optJSONObject("videoInfo");
        this.videoInfo = video == null ? null : new VideoInfo(video);
        this.rpkAd = json.optBoolean("rpk");
        this.appointmentAd = json.optBoolean("appointment");
        this.webAd = json.optBoolean("web");
        JSONObject ext = json.optJSONObject("extInfo");
        this.extInfo = ext == null ? null : new AdExtInfo(ext);
        this.adSource = json.optBoolean("adSource");
        JSONObject jump = json.optJSONObject("jumpInfo");
        this.jumpInfo = jump == null ? null : new AdJumpInfo(jump);
        JSONObject config = json.optJSONObject("adConfig");
        this.adConfig = config == null ? null : new AdConfig(config);
        JSONObject interact = json.optJSONObject("interactInfo");
        this.interactInfo = interact == null ? null : new AdInteractInfo(interact);
        this.smartH5Url = json.optString("smartH5Url");
        JSONArray layers = json.optJSONArray("floatLayers");
        for (int i = 0; layers != null && i < layers.length(); i++) {
            FloatLayerConfig layer = new FloatLayerConfig(layers.optJSONObject(i));
            floatLayerConfigs.computeIfAbsent(layer.getScene(), scene -> new LinkedList<>()).add(layer);
        }
        JSONObject bidding = json.optJSONObject("biddingInfo");
        this.biddingInfo = bidding == null ? null : new BiddingInfo(bidding);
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

    /** The ad opens a quick app. */
    public boolean isRpkAd() {
        return rpkAd;
    }

    /** The ad takes appointments for a game not out yet. */
    public boolean isAppointmentAd() {
        return appointmentAd;
    }

    /** The ad opens a web page. */
    public boolean isWebAd() {
        return webAd;
    }

    /** The ad's first material, or null. */
    public AdMaterial getMaterial() {
        return adInfo.getMaterials().isEmpty() ? null : adInfo.getMaterials().get(0);
    }

    public AdExtInfo getExtInfo() {
        return extInfo;
    }

    /** The ad's page is served by the advertiser's own source (handed to the page's web client). */
    public boolean getAdSource() {
        return adSource;
    }

    public AdJumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdInteractInfo getInteractInfo() {
        return interactInfo;
    }

    /** The smart H5 page the ad's web view loads. */
    public String getSmartH5Url() {
        return smartH5Url;
    }

    /** The ad's float layers by scene, each scene's in the order they show. */
    public LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> getFloatLayerConfigs() {
        return floatLayerConfigs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }
}
