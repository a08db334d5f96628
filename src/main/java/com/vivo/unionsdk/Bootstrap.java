package com.vivo.unionsdk;

import android.content.Context;

/**
 * Keeps the application context for the SDK's helpers that have none at hand.
 */
public final class Bootstrap {
    private static Context appContext;

    private Bootstrap() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
