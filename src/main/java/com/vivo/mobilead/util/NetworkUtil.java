/*
 * Converts between dp and pixels with the display density, and reads the current screen
 * orientation and whether the active network is Wi-Fi.
 */
package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Screen measures for the SDK's views: dp to pixels and the screen's orientation.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        // The inverse, rounded: 28 px at density 2.75 gives 10.18, so 10 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** {@link android.content.res.Configuration#ORIENTATION_PORTRAIT} (1) or {@code ORIENTATION_LANDSCAPE} (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** 1 on Wi-Fi, 0 otherwise. */
    public static int getNetworkType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both yield 0.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
