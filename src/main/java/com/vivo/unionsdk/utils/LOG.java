/*
 * Every method passes the message straight to android.util.Log with the tag prefixed. Before init
 * the prefix is empty, so tags go out unchanged.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The union SDK's log: android.util.Log with a tag prefix that tells which side logs.
 */
public final class LOG {
    public enum LopPrefix {
        SDKTOAPK
    }

    public static boolean DEBUG = false;

    /**
     * Shared by all callers; a later init replaces it for every following log line.
     */
    private static String prefix = "";

    private LOG() {
    }

    public static void init(LopPrefix lopPrefix) {
        // With SDKTOAPK, the tag FileUtils goes out as SDKTOAPK_FileUtils.
        prefix = lopPrefix.name() + "_";
    }

    public static void d(String tag, String msg) {
        Log.d(prefix + tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(prefix + tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(prefix + tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(prefix + tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(prefix + tag, msg, tr);
    }
}
