package com.vivo.ic;

import android.os.Build;

/**
 * Stand-in for the vivo "ic" common library's SystemUtils (an unserved vendor AAR): the device's maker and
 * product name, read from Build.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
