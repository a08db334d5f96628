/*
 * Reads this app's package name, manifest meta-data and version fields from PackageManager and
 * keeps each in a static field after the first lookup. Later calls return the stored value without
 * asking the system again. The caches are plain static fields with no locking, and they are never
 * cleared. The other helpers compare a given package name with the app's own one and shorten or
 * rewrite it.
 */
package com.vivo.httpdns.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.log.HttpDnsLogger;
import app.crypto.strings.XorStringDecoder;

public class PackageInfoHelper {
    private static final String EMPTY_KEY = null;
    public static final String NO_VALUE = null;
    private static String cachedPackageName;
    private static Bundle metaDataCache;
    private static String versionCodeCache;
    private static String versionNameCache;

    /**
     * Requests GET_META_DATA so the returned info carries the manifest meta-data that getMetaData
     * reads; a missing package manager or an unknown package name gives null.
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 250), XorStringDecoder.decode(new byte[]{}, 237), e);
                return null;
            }
            return null;
        }
    }

    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

    @Nullable
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        // A null result is not cached, so an app without meta-data, or a failed lookup, repeats
        // the PackageManager query on every call.
        if (metaDataCache == null) {
            ApplicationInfo applicationInfo = getApplicationInfo(context);
            metaDataCache = applicationInfo != null ? applicationInfo.metaData : null;
        }
        return metaDataCache;
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                return packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 85), XorStringDecoder.decode(new byte[]{}, 246), e);
                return null;
            }
            return null;
        }
    }

    public static String getVersionCode(Context context) {
        // A null context returns a fallback string without filling the cache, so a later call with
        // a context still reads the real value.
        if (context == null) {
            return XorStringDecoder.decode(new byte[]{}, 83);
        }
        if (versionCodeCache == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // When package info is unavailable, "-1" is cached and returned from then on.
            versionCodeCache = String.valueOf(packageInfo != null ? packageInfo.versionCode : -1);
        }
        return versionCodeCache;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return XorStringDecoder.decode(new byte[]{}, 252);
        }
        if (versionNameCache == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // A missing package or an empty version name caches the fallback string for good.
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.versionName)) {
                versionNameCache = XorStringDecoder.decode(new byte[]{}, 122);
            } else {
                versionNameCache = packageInfo.versionName;
            }
        }
        return versionNameCache;
    }

    private static String shortenPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        // split treats its argument as a regular expression; it can return an empty array, and
        // then the input comes back unchanged.
        String[] parts = packageName.split(XorStringDecoder.decode(new byte[]{}, 181));
        int length = parts.length;
        if (length <= 0) {
            return packageName;
        }
        if (length <= 3) {
            return parts[length - 1];
        }
        String shortName = "";
        // Four or five parts start at index 2, and six or more keep only the last three. Example:
        // a,b,c,d gives c and d, while a,b,c,d,e,f,g gives e, f and g, joined by the separator
        // string.
        for (int i = length >= 6 ? length - 3 : 2; i < length; i++) {
            shortName = shortName + parts[i];
            if (i != length - 1) {
                shortName = shortName + XorStringDecoder.decode(new byte[]{}, 26);
            }
        }
        return shortName;
    }

    public static String getForeignPackageName(Context context, String packageName) {
        if (context == null) {
            return shortenPackageName(packageName);
        }
        // An empty name or the app's own package name gives the empty string; with a null context
        // the own-name check is skipped.
        return (TextUtils.isEmpty(packageName) || context.getPackageName().equals(packageName)) ? "" : shortenPackageName(packageName);
    }

    public static String getPackageOrDefault(Context context, String appId) {
        return TextUtils.isEmpty(appId) ? context.getPackageName() : appId;
    }

    public static String sanitizeName(Context context, String str) {
        // The own-name check runs first, then every match of the regular expression is replaced.
        return ((TextUtils.isEmpty(str) || str.equals(context.getPackageName())) ? "" : str).replaceAll(XorStringDecoder.decode(new byte[]{}, 22), XorStringDecoder.decode(new byte[]{}, 47));
    }
}
