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
}
