/*
 * Reads the SDK's stored switches and ids from a private SharedPreferences file of the context
 * that SdkManager holds, and reads the host app's version and installer from the PackageManager.
 * Until SdkManager.init has set that context, the preference getters return their default or an
 * empty string. countLaunch is the only writer in this class, and SdkManager.init calls it once
 * for each new application context.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.vivo.mobilead.identifier.OaidHelper;

/**
 * The SDK's stored configuration (switches and ids the ad server hands out) and the app facts that ad
 * requests carry.
 */
public final class ConfigManager {

    private static final String PREFS = "vivo_mobilead_config";

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the preferences file on each call by the PREFS name; it returns null while the SDK
     * has no context, and every caller turns that null into a default.
     */
    private SharedPreferences prefs() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives def, and so does a missing context; for example, getInt("httpDnsSwitch",
     * 0) is 0 before init.
     */
    public int getInt(String key, int def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getInt(key, def);
    }

    private String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /** 1 when ad requests may resolve their host through HttpDNS. */
    public int getHttpDnsSwitch() {
        return getInt("httpDnsSwitch", 0);
    }

    /** 1 when video ads may be cached on external storage. */
    public boolean isExternalVideoCacheEnabled() {
        // Only a stored 1 turns the cache on; 0, 2 or a missing key all give false.
        return getInt("externalVideoCache", 0) == 1;
    }

    public String getSdkChannel() {
        return getString("sdkChannel");
    }

    public String getVaid() {
        return OaidHelper.getInstance().getVaid();
    }

    public String getCl() {
        return getString("cl");
    }

    public String getAaid() {
        return getString("aaid");
    }

    public String getRemoteAaidAndAndId() {
        return getString("remoteAaid");
    }

    public String getDeviceCi() {
        return getString("deviceCi");
    }

    public String getExtraInfo() {
        return getString("extraInfo");
    }

    public String getPackageVersion() {
        Context context = SdkManager.getInstance().getContext();
        try {
            // Without a context this call throws a NullPointerException, which is a
            // RuntimeException, so the catch returns an empty string, just as it does for a
            // package that isn't found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public String getInstallSource() {
        Context context = SdkManager.getInstance().getContext();
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // The installer name is null when it isn't known, so null is mapped to an empty
            // string.
            return installer == null ? "" : installer;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public int getLaunchCount() {
        return getInt("launchCount", 0);
    }

    /**
     * The first init stores launchCount 1, so SdkManager.getRequestFlag returns 1; an init in a
     * later process raises the count to 2 and the flag becomes 0.
     */
    void countLaunch() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // With no context the launch is not counted.
            prefs.edit().putInt("launchCount", getLaunchCount() + 1).apply();
        }
    }
}
