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

    private final AdDetail adDetail;

    private final AdExtra adExtra;

    private final AdImage image;

    private final String requestId;

    private final String endPageUrl;

    private final int adStyle;

    private final String appName;

    private final String adTitle;

    private final String iconUrl;

    private final int fillType;

    private final boolean asyncLoad;

    private final String backgroundUrl;

    private final String positionInfo;

    private final boolean jumpAd;

    private long showTimestamp;

    private long exposureTimestamp;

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
        JSONObject detail = json.optJSONObject("adDetail");
        this.adDetail = detail == null ? null : new AdDetail(detail);
        JSONObject extra = json.optJSONObject("adExtra");
        this.adExtra = extra == null ? null : new AdExtra(extra);
        JSONObject img = json.optJSONObject("image");
        this.image = img == null ? null : new AdImage(img);
        this.requestId = json.optString("requestId");
        this.endPageUrl = json.optString("endPageUrl");
        this.adStyle = json.optInt("adStyle");
        this.appName = json.optString("appName");
        this.adTitle = json.optString("adTitle");
        this.iconUrl = json.optString("iconUrl");
        this.fillType = json.optInt("fillType");
        this.asyncLoad = json.optBoolean("asyncLoad");
        this.backgroundUrl = json.optString("backgroundUrl");
        this.positionInfo = json.optString("positionInfo");
        this.jumpAd = json.optBoolean("jump");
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

    /** How the reward video plays, or null. */
    public AdDetail getAdDetail() {
        return adDetail;
    }

    /** The ad's video, or null. */
    public AdExtra getAdExtra() {
        return adExtra;
    }

    public AdImage getImage() {
        return image;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The page shown when the video ends, empty when the ad has none. */
    public String getEndPageUrl() {
        return endPageUrl;
    }

    /** 9 = a video ad. */
    public int getAdStyle() {
        return adStyle;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** How the picture fills the ad (2, 8, 12: over a blurred background). */
    public int getFillType() {
        return fillType;
    }

    /** The picture is loaded when shown, not with the ad. */
    public boolean isAsyncLoad() {
        return asyncLoad;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /** The ad's position on the server (handed to the player). */
    public String getPositionInfo() {
        return positionInfo;
    }

    /** A tap opens the ad's page rather than an app download. */
    public boolean isJumpAd() {
        return jumpAd;
    }

    public void setShowTimestamp(long showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    public void setExposureTimestamp(long exposureTimestamp) {
        this.exposureTimestamp = exposureTimestamp;
    }
}
