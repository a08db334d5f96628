package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.plugin.PluginInfo;
import com.vivo.unionsdk.plugin.PluginManager;

/**
 * The version of the running client's code: the installed plugin's when the client came from one, else 0.
 */
public class DynamicClient {
    private static final DynamicClient INSTANCE = new DynamicClient();

    public static DynamicClient getInstance() {
        return INSTANCE;
    }

    public int getVersion() {
        if (!DynamicClientHelper.getInstance().isDynamicEnabled() || ClientInternals.getContext() == null) {
            return 0;
        }
        PluginInfo plugin = PluginManager.getInstance(ClientInternals.getContext()).getPluginInfo();
        return plugin == null ? 0 : plugin.versionCode;
    }
}
