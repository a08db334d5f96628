package com.vivo.mobilead.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.SdkManager;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where an app download lands (a file per address in the app's download folder) and its download record.
 */
public final class DownloadHelper {
    private static final Map<String, AppDownloader> DOWNLOADERS = new ConcurrentHashMap<>();

    /** The download library's reports, each handed to the downloader of its address. */
    public static final DownloadManager.Listener REPORTS = new DownloadManager.Listener() {
        @Override
        public void onStart(String url) {
            AppDownloader downloader = DOWNLOADERS.get(url);
            if (downloader != null) {
                downloader.reportStart();
                downloader.setStatusAndRefresh(192);
            }
        }

        @Override
        public void onProgress(String url, long bytes, long total) {
            AppDownloader downloader = DOWNLOADERS.get(url);
            if (downloader != null) {
                downloader.updateProgress(bytes, total);
            }
        }

        @Override
        public void onStatus(String url, int status) {
            AppDownloader downloader = DOWNLOADERS.get(url);
            if (downloader != null) {
                downloader.setStatusAndRefresh(status);
            }
        }

        @Override
        public void onEnd(String url, int status) {
            AppDownloader downloader = DOWNLOADERS.get(url);
            if (downloader == null) {
                return;
            }
            if (Downloads.Impl.isStatusSuccess(status)) {
                downloader.reportComplete();
                downloader.restartWithStatus(status);
            } else {
                downloader.reportError(status);
                downloader.abort(status);
            }
        }
    };

    private DownloadHelper() {
    }

    /** The one download of the ad's app (per address), or null when the ad has no app to download. */
    public static AppDownloader getDownloader(AdModel ad) {
        String url = ad == null || ad.getAppInfo() == null ? null : ad.getAppInfo().getDownloadUrl();
        return TextUtils.isEmpty(url) ? null : DOWNLOADERS.computeIfAbsent(url, key -> new AppDownloader(ad));
    }

    /** The record of an earlier download of this address, or -1. */
    public static long queryDownloadId(String name, String url) {
        return TextUtils.isEmpty(url) ? -1 : DownloadManager.getInstance().find(url);
    }

    public static String getFileName(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        String key = Integer.toHexString(String.valueOf(url).hashCode());
        return TextUtils.isEmpty(segment) ? key + ".apk" : key + "_" + segment.replace('/', '_').replace('\\', '_');
    }

    public static String getFilePath(Context context, String url) {
        return new File(folder(context), getFileName(url)).getPath();
    }

    /** The downloaded package of this address is on the device, ready to install. */
    public static boolean isDownloaded(Context context, String url, boolean directDownload) {
        return context != null && new File(getFilePath(context, url)).isFile();
    }

    public static void clearUrl(String url) {
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            new File(getFilePath(context, url)).delete();
        }
    }

    /** Drops the files left by downloads that no downloader of this run holds (a downloader's own file stays). */
    public static void clearAll() {
        Context context = SdkManager.getInstance().getContext();
        File[] files = context == null ? null : folder(context).listFiles();
        Set<String> held = new HashSet<>();
        for (String url : DOWNLOADERS.keySet()) {
            held.add(getFileName(url));
        }
        for (File file : files == null ? new File[0] : files) {
            if (!held.contains(file.getName())) {
                file.delete();
            }
        }
    }

    private static File folder(Context context) {
        File folder = new File(context.getFilesDir(), "ad_download");
        folder.mkdirs();
        return folder;
    }
}
