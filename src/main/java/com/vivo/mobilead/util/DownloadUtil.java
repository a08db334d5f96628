package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.AppDownloader;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.model.ClickInfo;

/**
 * Downloads asked for by an ad's page: the ad app's downloader takes the click as the install button does.
 */
public final class DownloadUtil {
    private DownloadUtil() {
    }

    /** 0 when the ad's downloader took the click, -1 when the ad has nothing to download. */
    public static int startDownload(Context context, AdModel ad, ClickInfo clickInfo) {
        AppDownloader downloader = DownloadHelper.getDownloader(ad);
        if (downloader == null) {
            return -1;
        }
        downloader.handleStatus(9, 1);
        return 0;
    }

    public static boolean isDirectDownload(AdModel ad) {
        AdAppInfo2 app = ad == null ? null : ad.getAppInfo();
        return app != null && app.isDirectDownload();
    }

    public static int directDownload(Context context, AdModel ad, int from, ClickInfo clickInfo) {
        return startDownload(context, ad, clickInfo);
    }
}
