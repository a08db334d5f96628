package com.vivo.mobilead.util;

import com.vivo.ad.model.AdMaterial;

/**
 * Whether an ad's material promotes an app to download.
 */
public final class DownloadStatusUtil {
    private DownloadStatusUtil() {
    }

    public static boolean isDownloadType(AdMaterial material) {
        return material != null && material.isDownloadType();
    }

    /** The download button's text for the page: the ad app's download title. */
    public static String getButtonText(android.content.Context context, com.vivo.ad.model.AdModel ad) {
        com.vivo.ad.model.AdAppInfo2 app = ad.getAppInfo();
        return app == null ? "" : app.getAppTitle();
    }

    public static String getIconUrl(com.vivo.ad.model.AdModel ad) {
        return ad.getAdInfo().getIconUrl();
    }

    /** The ad app's name, or the ad's title when it promotes no app. */
    public static String getTitle(com.vivo.ad.model.AdModel ad) {
        com.vivo.ad.model.AdAppInfo2 app = ad.getAppInfo();
        return app == null ? ad.getAdInfo().getTitle() : app.getAppName();
    }

    /** 1 when the ad's app is installed, 0 otherwise. */
    public static int getDownloadState(android.content.Context context, com.vivo.ad.model.AdModel ad) {
        com.vivo.ad.model.AdAppInfo2 app = ad.getAppInfo();
        return app != null && ClickUtil.isAppInstalled(context, app.getPackageName()) ? 1 : 0;
    }

    /** The ad's material is an app to download. */
    public static boolean isDownloadAd(com.vivo.ad.model.AdModel ad) {
        return ad != null && ad.getMaterial() != null && isDownloadType(ad.getMaterial());
    }
}
