package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Facts about the device that the SDK's requests and reports carry.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** Model and Android release, e.g. for a failure report. */
    public static String getSystemInfo() {
        return Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    /** The vivo account's open id; 0 when no vivo account is signed in on this device. */
    public static long getOpenId() {
        return 0;
    }

    /** The view's left and top on the screen. */
    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int[] getViewSize(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    public static boolean isPortrait(android.content.Context context) {
        return context.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
