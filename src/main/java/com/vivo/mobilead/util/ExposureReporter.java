/*
 * Reports ad exposures, events and clicks by writing one warning line to LogUtil with the ad id,
 * the source and the call's details. Every method reads ad.getId(), so a null ad throws.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ReportTypes;

/**
 * Reports that an ad was seen, with the ad view's corners on screen (-999 = not known).
 */
public final class ExposureReporter {
    private ExposureReporter() {
    }

    public static void report(AdModel ad, ReportTypes.ExposureSource source, int left, int top, int right, int bottom,
                              int screenLeft, int screenTop, int screenRight, int screenBottom, String requestId, int scene) {
        LogUtil.w(ExposureReporter.class.getSimpleName(), "exposure " + ad.getId() + " " + source + " " + requestId + " " + scene);
    }

    public static void reportEvent(AdModel ad, ReportTypes.ExposureSource source, String sourceTag) {
        LogUtil.w(ExposureReporter.class.getSimpleName(), "event " + ad.getId() + " " + source + " " + sourceTag);
    }

    public static void reportExposure(AdModel ad, ReportTypes.ExposureSource source, int left, int top, int right, int bottom,
                                      String sourceTag) {
        // The view corners are joined as left,top,right,bottom, for example "0,120,1080,720". A
        // value of -999 stands for an unknown corner.
        LogUtil.w(ExposureReporter.class.getSimpleName(), "exposure " + ad.getId() + " " + source + " " + left + "," + top
                + "," + right + "," + bottom + " " + sourceTag);
    }

    public static void reportClick(AdModel ad, ReportTypes.ExposureSource source, int rawX, int rawY, int x, int y,
                                   int left, int top, int right, int bottom, com.vivo.ad.model.ClickReportInfo area,
                                   String sourceTag, int reportType) {
        // The area is added through string concatenation, so a null area prints "null" and any
        // other area prints its toString().
        LogUtil.w(ExposureReporter.class.getSimpleName(), "click " + ad.getId() + " " + source + " " + rawX + "," + rawY
                + " " + x + "," + y + " " + area + " " + sourceTag + " " + reportType);
    }
}
