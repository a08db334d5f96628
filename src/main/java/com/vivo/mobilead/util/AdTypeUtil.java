package com.vivo.mobilead.util;

/**
 * Ad type codes as the reports name them, and the default ad count of a request.
 */
public final class AdTypeUtil {

    private AdTypeUtil() {
    }

    public static String getAdTypeName(int adTypeCode) {
        return String.valueOf(adTypeCode);
    }

    public static int getDefaultParam() {
        return 1;
    }
}
