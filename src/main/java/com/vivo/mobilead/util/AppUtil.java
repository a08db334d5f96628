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

    /** The retention dialog's first button downloads the app at once (flag bit 1 of the ad's detail). */
    public static boolean isFirstButtonAutoDownload(AdModel ad) {
        return ad != null && ad.getAdDetail() != null && ClickUtil.getFlag(ad.getAdDetail().getFlags(), 1) == 1;
    }

    /** The retention dialog's second button downloads the app at once (flag bit 2 of the ad's detail). */
    public static boolean isSecondButtonAutoDownload(AdModel ad) {
        return ad != null && ad.getAdDetail() != null && ClickUtil.getFlag(ad.getAdDetail().getFlags(), 2) == 1;
    }
}
