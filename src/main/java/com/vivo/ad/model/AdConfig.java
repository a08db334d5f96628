package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The ad's page settings (json "adConfig"): its source type and the script the smart H5 page runs once shown.
 */
public class AdConfig {
    private final int sourceType;
    private final String scriptKey;
    private final String scriptData;

    public AdConfig(JSONObject json) {
        sourceType = json.optInt("sourceType", 1);
        scriptKey = json.optString("scriptKey");
        scriptData = json.optString("scriptData");
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getScriptKey() {
        return scriptKey;
    }

    public String getScriptData() {
        return scriptData;
    }
}
