package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.utils.Helpers;

/**
 * Which kind of client runs: one from a downloaded plugin (dynamic), and whether it works without the
 * service app (local, the web mode).
 */
public class DynamicClientHelper {
    private static final DynamicClientHelper INSTANCE = new DynamicClientHelper();
    private boolean localMode;

    public static DynamicClientHelper getInstance() {
        return INSTANCE;
    }

    public boolean isDynamicEnabled() {
        return Helpers.isDynamicEnv();
    }

    public boolean isLocalMode() {
        return localMode;
    }

    void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }
}
