package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One float layer ("patch") of an ad's video: the scene it belongs to, its kind, how it is triggered,
 * and when it shows (seconds of the video, or of the ending scene).
 */
public class FloatLayerConfig {
    private final int scene;
    private final int type;
    private final String triggerType;
    private final long startTime;
    private final long endTime;

    public FloatLayerConfig(JSONObject json) {
        scene = json.optInt("scene");
        type = json.optInt("type");
        triggerType = json.optString("triggerType");
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
    }

    public int getScene() {
        return scene;
    }

    public int getType() {
        return type;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** The layer has a time span to show in. */
    public boolean isValid() {
        return startTime >= 0 && endTime > startTime;
    }
}
