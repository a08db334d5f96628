/*
 * Parses one app's JSON into fields that are set once at construction, and keeps the whole JSON
 * text for toString to return. Missing keys never throw: text fields become empty strings, numbers
 * become 0 and flags become false. The rating becomes 0 when the score is absent or not a number.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The app an ad promotes: name, version, developer, package size, rating and download count.
 */
public class AdAppInfo2 {
    private final String appName;
    private final String packageName;
    private final String versionName;
    private final String developerName;
    private final long packageSize;
    private final float rating;
    private final String downloadCount;
    private final String appTitle;
    private final String tipMessage;
    private final String downloadUrl;
    private final boolean directDownload;
    private final int appType;
    private final int jumpType;
    /**
     * Holds a text copy taken at construction, so later edits to the JSONObject do not show up in
     * toString.
     */
    private final String json;

    public AdAppInfo2(JSONObject json) {
        appName = json.optString("appName");
        packageName = json.optString("packageName");
        versionName = json.optString("versionName");
        // The JSON key is developer, not developerName.
        developerName = json.optString("developer");
        // Read as a long, so sizes above the int range fit, and a numeric string such as "1024" is
        // coerced to 1024.
        packageSize = json.optLong("size");
        // The double is narrowed to a float; for example, a score of 4.5 gives 4.5f.
        rating = (float) json.optDouble("score", 0);
        downloadCount = json.optString("downloadCount");
        // Falls back to the app name only when the key is absent. For example, {"appName":"Foo"}
        // gives the title Foo, while {"appTitle":""} keeps the empty title.
        appTitle = json.optString("appTitle", appName);
        tipMessage = json.optString("tipMessage");
        downloadUrl = json.optString("downloadUrl");
        directDownload = json.optBoolean("directDownload");
        appType = json.optInt("appType");
        jumpType = json.optInt("jumpType");
        // JSONObject.toString gives compact text with no indentation.
        this.json = json.toString();
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    /** In bytes. */
    public long getPackageSize() {
        return packageSize;
    }

    public float getRating() {
        return rating;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    /** 0 = no app to show (no blurred background behind its picture). */
    public int getAppType() {
        return appType;
    }

    /** 1 = a tap opens the installed app. */
    public int getJumpType() {
        return jumpType;
    }

    /** The app's JSON, as the ad server sent it. */
    @Override
    public String toString() {
        return json;
    }
}
