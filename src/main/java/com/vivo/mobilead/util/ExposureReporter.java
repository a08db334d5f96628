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
}
