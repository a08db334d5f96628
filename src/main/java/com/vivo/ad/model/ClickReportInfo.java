package com.vivo.ad.model;

/**
 * The tapped area of an ad for a click report: the ad and the tap's offset in the area.
 */
public class ClickReportInfo {
    private final String adId;
    private double offsetX;
    private double offsetY;

    public ClickReportInfo(String adId) {
        this.adId = adId;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public String toString() {
        return adId + "@" + offsetX + "," + offsetY;
    }
}
