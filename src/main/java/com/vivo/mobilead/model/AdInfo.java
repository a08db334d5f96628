package com.vivo.mobilead.model;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;

/**
 * The one ad that the ad server answers to an ad request ({@code net.AdRequestTask}).
 */
public class AdInfo {

    private final AdModel adModel;

    public AdInfo(JSONObject json) {
        this.adModel = json == null ? null : new AdModel(json);
    }

    public AdModel getAdModel() {
        return adModel;
    }
}
