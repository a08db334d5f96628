package com.vivo.ad.model;

/**
 * The screen the ad is asked for: width and height in pixels.
 */
public class ContextInfo {

    private final int first;

    private final int second;

    public ContextInfo(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
