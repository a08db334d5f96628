package com.sztz.agh.xxy.wqe.xxx;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

import app.analytics.SdkManager;
import app.assets.secure.DeviceUtils;

/**
 * Device values and the values the game or a debug screen sets, for the app's reports.
 */
public final class Utils {
    private static final HashMap<String, String> values = new HashMap<>();
    private static int logSwitch;

    private Utils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getChannel() {
        return String.valueOf(DeviceUtils.getChannel(SdkManager.getSharedInstance().getContext()));
    }

    public static int getLogSwitch() {
        return logSwitch;
    }

    /** The scene the game shows, as it last told it. */
    public static String getPageName() {
        return get("page");
    }

    public static void setPageName(String name) {
        values.put("page", name);
    }

    public static String getCommonParam() {
        return get("common");
    }

    public static String getOptionalParam() {
        return get("optional");
    }

    public static String getSecondOptionalParam() {
        return get("second_optional");
    }

    public static String getExtraParam() {
        return get("extra");
    }

    private static String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** The device's country. */
    public static String njdBFLxOqPjbfo() {
        return Locale.getDefault().getCountry();
    }

    /** The device's brand. */
    public static String HflbOwkgFEctOCjEoN() {
        return Build.BRAND;
    }

    /** The device's model. */
    public static String wEyhnzcjBBMKRpKPrv() {
        return Build.MODEL;
    }

    /** The device's Android version. */
    public static int umihNlwNFAqYiQ() {
        return Build.VERSION.SDK_INT;
    }
}
