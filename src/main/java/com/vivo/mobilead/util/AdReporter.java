package com.vivo.mobilead.util;

/**
 * Reports of the SDK's own failures.
 */
public final class AdReporter {

    private AdReporter() {
    }

    /** HttpDNS gave no address for a request's host; the request went out with the plain host. */
    public static void reportDnsFailure(String key, String data, String tag, String extra) {
        LogUtil.w(AdReporter.class.getSimpleName(), "dns " + key + " " + data + " " + tag + " " + extra);
    }

    /** A click on one of the ad's feedback options. */
    public static void reportClick(com.vivo.ad.model.AdModel ad, String positionId) {
        LogUtil.w(AdReporter.class.getSimpleName(), "feedback click " + ad.getId() + " " + positionId);
    }

    /** The ad's dialog closed, with the last interaction point and slide distance. */
    public static void reportDismiss(com.vivo.ad.model.AdModel ad, String positionId, double clickX, double clickY, double distance) {
        LogUtil.w(AdReporter.class.getSimpleName(), "dismiss " + ad.getId() + " " + positionId + " " + clickX + "," + clickY + " " + distance);
    }
}
