/*
 * Static helpers the SDK calls for package facts, device and process checks, lenient string
 * parsing and opening a browser. The version lookups share packageInfo, which turns a null
 * argument or an uninstalled package into null. Callers therefore get -1 or an empty name instead
 * of an exception.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.client2.PluginClassLoader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers of the SDK: installed versions, device and process facts, lenient parsing.
 */
public final class Helpers {
    private Helpers() {
    }

    /** The installed version code of a package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context, String pkg) {
        if (context == null || pkg == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isVivoMobile() {
        // Either the manufacturer or the brand matches, ignoring case.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** The SDK runs inside a game, not inside vivo's own service app. */
    public static boolean isThirdApp() {
        return true;
    }

    /** The running code was loaded from a downloaded plugin. */
    public static boolean isDynamicEnv() {
        // Tests the loader of Helpers itself, so every caller gets the same answer.
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    /** The game's package and version, as the reports carry them. */
    public static String formatPackageVersion(Context context) {
        // For a package game.app at version 12 this gives game.app_12; the version part is -1 if
        // the lookup fails.
        return context.getPackageName() + "_" + getAppVersionCode(context, context.getPackageName());
    }

    public static boolean isFullScreen(Activity activity) {
        // A null activity or window gives false; otherwise only the FLAG_FULLSCREEN bit of the
        // window attributes is tested.
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static String getCurrentProcessNameNew(Context context) {
        return Application.getProcessName();
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            // Null, empty or non-numeric text returns the default, as does a number beyond int
            // range such as 99999999999.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        // Only null or empty text takes the default; any other text is true only when it equals
        // true ignoring case, so yes gives false.
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    /** The SHA-256 of the APK's signing certificate in lower-case hex, "" when it has none. */
    public static String getSignatureSha256(String apkPath) {
        Context context = Bootstrap.getContext();
        if (context == null) {
            return "";
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // Only the first signing certificate is hashed; with several signers, the others are
            // not looked at.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            // ActivityNotFoundException is a RuntimeException, so a device with no app for the URL
            // only logs.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }
}
