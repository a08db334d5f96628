package com.vivo.unionsdk.utils;

/**
 * Whether this build of the SDK is the one for outside mainland markets; this one is not.
 */
public final class MiitHelper {
    private MiitHelper() {
    }

    public static boolean isOutward() {
        return false;
    }
}
