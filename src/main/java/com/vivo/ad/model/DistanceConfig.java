package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The slide-distance setting of an interstitial ad: how far a finger must move on the ad before it counts.
 */
public class DistanceConfig {
    private final float distanceThreshold;

    public DistanceConfig(JSONObject json) {
        distanceThreshold = (float) json.optDouble("threshold", 10);
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
