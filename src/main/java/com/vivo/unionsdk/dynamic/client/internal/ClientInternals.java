/*
 * Holds the SDK client's application context in a static field, set by HookInstaller; getContext
 * returns null until then.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * The context the SDK client runs in.
 */
public final class ClientInternals {
    private static Context context;

    private ClientInternals() {
    }

    public static void setContext(Context context) {
        ClientInternals.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
