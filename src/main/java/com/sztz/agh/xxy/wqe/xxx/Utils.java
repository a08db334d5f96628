/*
 * Keeps a static map of string values that the game or a debug screen sets by key, next to device,
 * build, network and package facts read live from Build and from the context that SdkManager
 * holds. Every map getter goes through get, so none returns null, and a value set to null also
 * reads as "". The fact getters need SdkManager's context to be present when they run.
 */
package com.sztz.agh.xxy.wqe.xxx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

import app.analytics.SdkManager;
import app.assets.secure.DeviceUtils;

/**
 * Device values and the values the game or a debug screen sets, for the app's reports.
 */
public final class Utils {
    /**
     * One map shared by every setter and getter; keys are fixed strings such as "page" or "ip",
     * and setting a key again replaces its value.
     */
    private static final HashMap<String, String> values = new HashMap<>();
    /**
     * Stays 0 until setLogSwitch sets it; getLogSwitch returns it unchanged.
     */
    private static int logSwitch;

    private Utils() {
    }

    public static long currentTimeMillis() {
        // Wall-clock time, so it can jump when the device clock is changed.
        return System.currentTimeMillis();
    }

    public static String getChannel() {
        // String.valueOf turns whatever the channel lookup returns into text for the reports.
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
        // A missing key and a stored null both come back null here; both are turned into "" below.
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

    /** The debug screen's overrides, each "" until it is set. */
    public static String getPassword() {
        return get("password");
    }

    public static void setPassword(String value) {
        values.put("password", value);
    }

    public static String getIp() {
        return get("ip");
    }

    public static void setIp(String value) {
        values.put("ip", value);
    }

    public static String getRegion() {
        return get("region");
    }

    public static void setRegion(String value) {
        values.put("region", value);
    }

    public static String getLang() {
        return get("lang");
    }

    public static void setLang(String value) {
        values.put("lang", value);
    }

    public static String getDeviceId() {
        return get("device_id");
    }

    public static void setDeviceId(String value) {
        values.put("device_id", value);
    }

    public static String getBrand() {
        return get("brand");
    }

    public static void setBrand(String value) {
        values.put("brand", value);
    }

    public static String getLocale() {
        return get("locale");
    }

    public static void setLocale(String value) {
        values.put("locale", value);
    }

    public static String getType() {
        return get("type");
    }

    public static void setType(String value) {
        values.put("type", value);
    }

    public static String getName() {
        return get("name");
    }

    public static void setName(String value) {
        values.put("name", value);
    }

    public static String getSerial() {
        return get("serial");
    }

    public static void setSerial(String value) {
        values.put("serial", value);
    }

    public static void setLogSwitch(int value) {
        logSwitch = value;
    }

    /** What the debug screen shows of the app, the device and the game. */
    public static String getAppInfo() {
        Context context = SdkManager.getSharedInstance().getContext();
        // loadLabel gives the app's label as a CharSequence, and String.valueOf makes a String of
        // it.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getSystemInfo() {
        // Example: release 13 on SDK 33 gives "Android 13 (API 33)".
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getBuildInfo() {
        return Build.DISPLAY;
    }

    public static String getNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) SdkManager.getSharedInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which shows as "none"; otherwise
        // the type name, such as "WIFI", is returned.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }

    public static String getChannelInfo() {
        return getChannel();
    }

    public static String getUserInfo() {
        // Returns the same value as getCommonParam.
        return getCommonParam();
    }

    public static String getSdkInfo() {
        // Reports the app's targetSdkVersion from its ApplicationInfo, e.g. "target 33".
        return "target " + SdkManager.getSharedInstance().getContext().getApplicationInfo().targetSdkVersion;
    }

    public static String getInfoPrefix() {
        return SdkManager.getSharedInstance().getContext().getPackageName();
    }

    public static String getInfoSuffix() {
        try {
            Context context = SdkManager.getSharedInstance().getContext();
            // Flag 0 asks for no extra package data; only versionName is used.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be caught; when it is thrown, the suffix is empty.
            return "";
        }
    }

    /** The device's system property {@code key}, or {@code def}. */
    public static String getProperty(String key, String def) {
        try {
            // android.os.SystemProperties is not public API, so its static get(String, String) is
            // looked up by reflection and invoked with a null target.
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (ReflectiveOperationException e) {
            // Covers a missing class or method and, since InvocationTargetException is also a
            // ReflectiveOperationException, an error thrown inside get; in each case def is
            // returned.
            return def;
        }
    }
}
