package com.sztz.sdk.plugin.support.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.analytics.SdkManager;
import app.assets.secure.DeviceUtils;
import app.settings.AppSettings;

/**
 * The pay plugin's order helpers: the parts of an order number that name the project and the channel (the
 * manifest's meta-data), the pay server's notify URL (the app's settings, {@code pay_notify_url}) and the
 * order's extra fields (package and version).
 */
public final class Utils {
    private Utils() {
    }

    public static String getOrderSegment() {
        return DeviceUtils.getMetaData(context(), "prjid");
    }

    public static String getOrderTail() {
        return DeviceUtils.getMetaData(context(), "channel");
    }

    public static String getNotifyUrl(String path, String query) {
        return AppSettings.getInstance().getText("pay_notify_url") + path + query;
    }

    public static String getExtField() {
        return context().getPackageName();
    }

    public static String getExtDetail() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static Context context() {
        return SdkManager.getSharedInstance().getContext();
    }
}
