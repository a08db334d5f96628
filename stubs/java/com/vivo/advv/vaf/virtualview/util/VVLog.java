package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/**
 * Stand-in for the VirtualView framework's log (the ad SDK's unpublished VirtualView fork).
 */
public final class VVLog {
    private VVLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
