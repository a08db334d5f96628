package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Styles of an ad's views.
 */
public final class AdUtils {
    private AdUtils() {
    }

    /** The expanded style shows the promoted app's name, version, developer and size: an ad with app info. */
    public static boolean isExpandedStyle(AdModel ad) {
        return ad != null && ad.getAppInfo() != null;
    }
}
