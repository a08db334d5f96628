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

    public static int handleClick(Context context, AdModel ad, ClickInfo clickInfo) {
        return handleClickWithCallback(context, ad, clickInfo, null);
    }

    /**
     * A click on the ad: the host may take it first (callback.onIntercept, result 2); a download ad starts its
     * download (0, or -1 with nothing to download); else the app opens by deep link (1) or, failing that, the
     * host is told (onOpenFailed) and the landing page opens (3).
     */
    public static int handleClickWithCallback(Context context, AdModel ad, ClickInfo clickInfo, DownloadCallback callback) {
        if (callback != null && callback.onIntercept(ad)) {
            return 2;
        }
        if (DownloadStatusUtil.isDownloadAd(ad)) {
            return startDownload(context, ad, clickInfo);
        }
        if (ClickUtil.openDeepLink(context, ad, clickInfo.backUrlInfo, clickInfo.adPosition).success) {
            return 1;
        }
        if (callback != null) {
            callback.onOpenFailed(ad);
        }
        ClickUtil.openAdPage(context, ad, clickInfo);
        return 3;
    }

    /** The host of a click: it may take the click itself, and hears when the ad's app could not be opened. */
    public interface DownloadCallback {
        void onOpenFailed(AdModel ad);

        boolean onIntercept(AdModel ad);
    }
}
