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
}
