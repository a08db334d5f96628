package com.vivo.mobilead.util;

import android.os.Build;

/**
 * The extra parameter that ad requests carry on vivo phones: the ROM's display id with the ad type.
 */
public final class VivoParamProvider {

    private static final VivoParamProvider INSTANCE = new VivoParamProvider();

    public static VivoParamProvider getInstance() {
        return INSTANCE;
    }

    public String getParam(int adTypeCode) {
        return Build.DISPLAY + "_" + adTypeCode;
    }
}
