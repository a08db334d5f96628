package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One loaded ad as the ad SDK's ad-info report reads it (the SDK's obfuscated model; {@link AdModel} holds the
 * same ad for the views): read from the same JSON of the ad server's list.
 */
public class b {
    private final JSONObject json;

    public b(JSONObject json) {
        this.json = json;
    }

    /** The ad's id. */
    public String L() {
        return json.optString("id");
    }

    /** Its style. */
    public int n() {
        return json.optInt("adStyle");
    }

    /** How it was filled. */
    public int l() {
        return json.optInt("fillType");
    }

    /** Whether it jumps to its page. */
    public boolean e0() {
        return json.optBoolean("jump");
    }

    /** The app it promotes. */
    public w J() {
        return part("appInfo");
    }

    /** Its video. */
    public w g() {
        return part("adExtra");
    }

    /** Its bidding result. */
    public JSONObject f() {
        return json.optJSONObject("biddingInfo");
    }

    private w part(String name) {
        JSONObject part = json.optJSONObject(name);
        return part == null ? null : new w(part);
    }
}
