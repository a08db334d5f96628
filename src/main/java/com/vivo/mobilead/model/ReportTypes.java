package com.vivo.mobilead.model;

/**
 * Kinds that the ad reports carry.
 */
public final class ReportTypes {
    private ReportTypes() {
    }

    /** Where an ad was seen. */
    public enum ExposureSource {
        H5, CLICK, SHOW, VIDEO_START, VIDEO_COMPLETE, EXPOSURE
    }
}
