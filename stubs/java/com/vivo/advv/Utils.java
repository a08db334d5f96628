package com.vivo.advv;

import android.content.res.Resources;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): unit conversion.
 */
public final class Utils {
    private Utils() {
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
