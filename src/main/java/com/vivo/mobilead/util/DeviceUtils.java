package com.vivo.mobilead.util;

import android.os.Build;

/**
 * The device line that the download reports carry.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }
}
