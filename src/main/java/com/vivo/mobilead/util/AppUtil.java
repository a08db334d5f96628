package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * What kind of ad an ad is.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** The ad shows an app (it has the app's info). */
    public static boolean isAppShowing(AdModel ad) {
        return ad != null && ad.getAppInfo() != null;
    }
}
