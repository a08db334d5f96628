/*
 * Reads an ad's display fields from the ad's own JSON object, which AdModel passes in whole, so
 * these keys sit at the ad's top level. Scalars default to 0, false or an empty string when
 * absent. distanceConfig stays null when its object is missing, and materials keeps only the array
 * entries that are JSON objects, in order. getMaterials returns the list field itself, not a copy.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ad shows and how a click on it goes: texts, icon, ad mark, materials, click and jump types.
 */
public class AdInfo {

    private final int clickType;
    private final int jumpType;
    private final int materialMode;
    private final int appStatus;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String adMarkUrl;
    /**
     * Starts empty and is only appended to in the constructor, so getMaterials never returns null.
     */
    private final List<AdMaterial> materials = new ArrayList<>();
    private final DistanceConfig distanceConfig;
    private final boolean feedbackEnabled;

    public AdInfo(JSONObject json) {
        clickType = json.optInt("clickType");
        jumpType = json.optInt("jumpType");
        materialMode = json.optInt("materialMode");
        appStatus = json.optInt("appStatus");
        title = json.optString("title");
        desc = json.optString("desc");
        iconUrl = json.optString("iconUrl");
        adMarkUrl = json.optString("adMarkUrl");
        JSONObject distance = json.optJSONObject("distanceConfig");
        // isDistanceEnabled reports exactly whether this object was present.
        distanceConfig = distance == null ? null : new DistanceConfig(distance);
        feedbackEnabled = json.optBoolean("feedback");
        JSONArray array = json.optJSONArray("materials");
        // A missing or non-array materials key leaves the list empty, and AdModel.getMaterial then
        // returns null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject material = array.optJSONObject(i);
                // Non-object entries are skipped. For example, [{"url":"a"}, "x", null] yields one
                // material.
                if (material != null) {
                    materials.add(new AdMaterial(material));
                }
            }
        }
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public boolean isDistanceEnabled() {
        return distanceConfig != null;
    }

    public DistanceConfig getDistanceConfig() {
        return distanceConfig;
    }

    public int getClickType() {
        return clickType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    /**
     * AdModel.getMaterial reads index 0 of this list as the ad's first material.
     */
    public List<AdMaterial> getMaterials() {
        return materials;
    }
}
