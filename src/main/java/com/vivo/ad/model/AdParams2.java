/*
 * Reads an app ad's download terms from one JSON object once, when the object is built, and
 * exposes them read-only through getters; nothing changes them afterwards.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Download terms of an app ad, filled into its click addresses: auto-download, daily limit, permission
 * and info pages.
 */
public class AdParams2 {

    private final boolean forbidAutoDown;
    private final int downloadDailyLimit;
    private final String appPermission;
    private final String functionInfoUrl;
    private final String appInfoUrl;

    /**
     * Each key is read with an org.json opt method, so a missing key leaves false, 0 or an empty
     * string instead of throwing. The object itself must not be null.
     */
    public AdParams2(JSONObject json) {
        forbidAutoDown = json.optBoolean("forbidAutoDown");
        downloadDailyLimit = json.optInt("downloadDailyLimit");
        appPermission = json.optString("appPermission");
        functionInfoUrl = json.optString("functionInfoUrl");
        appInfoUrl = json.optString("appInfoUrl");
    }

    public boolean isForbidAutoDown() {
        return forbidAutoDown;
    }

    public int getDownloadDailyLimit() {
        return downloadDailyLimit;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getFunctionInfoUrl() {
        return functionInfoUrl;
    }

    public String getAppInfoUrl() {
        return appInfoUrl;
    }
}
