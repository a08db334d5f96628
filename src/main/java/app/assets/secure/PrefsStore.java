/*
 * Stores typed values in the preferences file named after the package, opened through SdkManager's
 * context, so SdkManager.init must have run first. SharedPreferences throws ClassCastException
 * when a key holds another type, and each getter catches it and returns the default. Setters write
 * with apply. It also returns the default MMKV instance.
 */
package app.assets.secure;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import app.analytics.SdkManager;

/**
 * The app's default key-value store. A key that holds a value of another type reads as the default.
 */
public final class PrefsStore {
    private PrefsStore() {
    }

    private static SharedPreferences prefs() {
        Context context = SdkManager.getSharedInstance().getContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The fast store (MMKV) of the app's user data. */
    public static MMKV getMMKV() {
        return MMKV.defaultMMKV(SdkManager.getSharedInstance().getContext());
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            // For example, a key written with putString and read here gives def instead of
            // throwing.
            return prefs().getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        try {
            return prefs().getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        try {
            return prefs().getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        try {
            // A key stored as an int and read as a string also returns def.
            return prefs().getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
