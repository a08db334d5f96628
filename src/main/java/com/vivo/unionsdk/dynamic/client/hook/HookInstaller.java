package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.ClientInternals;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Prepares the client's environment before its plugins start. The built-in client needs no hooks: it
 * keeps the context for the client's internals and goes on.
 */
public final class HookInstaller {
    private HookInstaller() {
    }

    public static void install(Context context, String hookConfig, SafetyTask onInstalled) {
        ClientInternals.setContext(context);
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
