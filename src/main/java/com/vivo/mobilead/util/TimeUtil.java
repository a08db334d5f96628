/*
 * Reads the wall-clock time in milliseconds, which shifts if the device clock changes.
 */
package com.vivo.mobilead.util;

/**
 * Request timestamps.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
