package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The content address under which a downloaded package is handed to the installer: the given authority and the
 * file's path.
 */
public final class ApkUriHelper {
    private ApkUriHelper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getPath()).build();
    }
}
