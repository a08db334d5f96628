package com.vivo.ad.device;

import android.content.Context;
import android.os.Build;

/**
 * The vivo-phone facts that ad requests carry on vivo phones.
 */
public final class VivoDeviceInfo {

    private VivoDeviceInfo() {
    }

    public static String getInfo(Context context) {
        return Build.MODEL + ";" + Build.DISPLAY + ";" + context.getPackageName();
    }
}
