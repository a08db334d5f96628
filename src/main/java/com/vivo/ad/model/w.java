package com.vivo.ad.model;

import org.json.JSONObject;

/** A part of a loaded ad as the ad SDK's reports read it (the SDK's obfuscated model): its JSON. */
public class w {
    private final JSONObject json;

    public w(JSONObject json) {
        this.json = json;
    }

    /** The part as JSON text. */
    public String u() {
        return json.toString();
    }

    /** The address of the part's video. */
    public String e() {
        return json.optString("videoUrl");
    }
}
