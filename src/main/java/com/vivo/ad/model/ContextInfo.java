package com.vivo.ad.model;

/**
 * The screen the ad is asked for: width and height in pixels.
 */
public class ContextInfo {

    private final int width;

    private final int height;

    public ContextInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
