package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The video of an ad: its length and how much of it is buffered ahead, in seconds.
 */
public class VideoInfo {
    private final int duration;
    private final int bufferTime;

    public VideoInfo(JSONObject json) {
        duration = json.optInt("duration");
        bufferTime = json.optInt("bufferTime");
    }

    public int getDuration() {
        return duration;
    }

    public int getBufferTime() {
        return bufferTime;
    }
}
