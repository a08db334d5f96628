package com.vivo.advv;

import android.content.res.Resources;

/**
 * Stand-in for the VirtualView framework's unit helper (the ad SDK's unpublished VirtualView fork).
 */
public final class Utils {
    private Utils() {
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
