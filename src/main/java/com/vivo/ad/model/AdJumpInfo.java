package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Where a click on the ad goes (json "jumpInfo"): type 1 = the app's deep link first, then the landing page.
 */
public class AdJumpInfo {
    private final int jumpType;
    private final String deepLink;
    private final String url;

    public AdJumpInfo(JSONObject json) {
        jumpType = json.optInt("jumpType");
        deepLink = json.optString("deepLink");
        url = json.optString("url");
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /** The ad's landing page. */
    public String getUrl() {
        return url;
    }
}
