package com.vivo.mobilead.antifraud.report;

/**
 * The device id the anti-fraud server issued in this process.
 */
public final class ContextHolder$1 {

    public static volatile String cachedId;

    private ContextHolder$1() {
    }
}
