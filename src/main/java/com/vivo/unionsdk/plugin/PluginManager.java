package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the installed SDK plugin (the newest one that passed its checks) across runs.
 */
public class PluginManager {
    private static final String PREFS = "union_plugins";
    private static final String KEY_PLUGIN = "plugin";
    private static PluginManager instance;

    private final SharedPreferences prefs;

    private PluginManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    /** The installed plugin, or null when there is none. */
    public synchronized PluginInfo getPluginInfo() {
        String json = prefs.getString(KEY_PLUGIN, null);
        return TextUtils.isEmpty(json) ? null : PluginInfo.fromJson(json);
    }

    /** Keeps the plugin unless a newer one is installed already. */
    public synchronized void add(PluginInfo pluginInfo) {
        PluginInfo installed = getPluginInfo();
        if (installed == null || pluginInfo.compareTo(installed) >= 0) {
            prefs.edit().putString(KEY_PLUGIN, PluginInfo.toJson(pluginInfo)).apply();
        }
    }

    public synchronized boolean isInstalled(String pluginName) {
        PluginInfo installed = getPluginInfo();
        return installed != null && installed.enabled && TextUtils.equals(installed.pluginName, pluginName);
    }
}
