package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): its log.
 */
public final class VVLog {
    private VVLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
