package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdInfo;

import org.json.JSONObject;

/**
 * Makes the ad of a single ad request's answer.
 */
public final class AdModelFactory {

    private static final AdModelFactory INSTANCE = new AdModelFactory();

    public static AdModelFactory getInstance() {
        return INSTANCE;
    }

    public AdInfo createAdInfo(JSONObject data) {
        return data == null ? null : new AdInfo(data);
    }
}
