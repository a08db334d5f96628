/*
 * Process-wide registry of plugin records, created lazily by a synchronized getInstance. register
 * logs each call, then stores records only when its key equals the application context's package
 * name: the plugin, plus the optional sub-plugin, under their package names, and a link from key
 * to the plugin's package name. getPluginByPackage follows that link into the records. init must
 * have been given a Context before register runs, because register reads context.
 */
package com.vivo.sdkplugin.info;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PluginRegistry {
    private static PluginRegistry instance = null;
    private HashMap<String, String> pluginPaths;
    private HashMap<String, PayParams> pluginsByKey;
    private String currentPackage;
    private Context context;

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    private PluginRegistry() {
        pluginPaths = new HashMap<>();
        pluginsByKey = new HashMap<>();
    }

    public PayParams getPluginByKey(String cacheKey) {
        PayParams plugin = pluginsByKey.get(cacheKey);
        return plugin;
    }

    public void setCurrentPackage(String packageName) {
        currentPackage = packageName;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }


    /**
     * Only the first call stores a context, and it keeps the application context rather than the
     * one passed in; later calls are ignored.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }

        this.context = context.getApplicationContext();
    }

    public void register(String key, PayParams pluginInfo, PayParams subInfo) {
        String log = XorStringDecoder.decodeString(
                new byte[]{},
                188) +
                key + CipherStringsKt.decodeString(
                new byte[]{},
                151) +
                context.getPackageName();
        LOG.i(CipherStringsKt.decodeString(
                new byte[]{},
                251), log);
        if (!context.getPackageName().equals(key)) {
            return;
        }

        // Records are written under a lock on pluginsByKey, but the pluginPaths update below runs
        // outside it.
        synchronized (pluginsByKey) {
            pluginsByKey.put(pluginInfo.getPackageName(), pluginInfo);
            if (subInfo != null) {
                pluginsByKey.put(subInfo.getPackageName(), subInfo);
            }
        }

        pluginPaths.put(key, pluginInfo.getPackageName());
    }

    /**
     * Removes only the key-to-package link; the record itself stays in pluginsByKey and is still
     * found by getPluginByKey.
     */
    public void unregister(String key, int pid) {
        pluginPaths.remove(key);
    }

    /**
     * Two lookups: the given name to the stored plugin package name, then that name to its record;
     * an empty registry or an unknown name gives null.
     */
    public PayParams getPluginByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || pluginPaths.size() <= 0) {
            return null;
        }

        String key = pluginPaths.get(packageName);

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return pluginsByKey.get(key);
    }

}
