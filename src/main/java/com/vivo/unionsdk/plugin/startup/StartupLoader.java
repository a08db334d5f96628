/*
 * Turns a startup map into running plugins. Each entry whose key starts with a decoded prefix
 * names a Plugin class, which is created by reflection with its no-argument constructor and added
 * to PluginRegistry. All registered plugins are then started. The map's iteration order decides
 * registration order and so start order.
 */
package com.vivo.unionsdk.plugin.startup;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.crypto.strings.CipherStringsKt;

public class StartupLoader {

    public static void loadPlugins(Context context, Map<String, String> startupMap) {
        // startupMap must be non-null; empty keys are skipped.
        for (String key : startupMap.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Entries whose key carries the plugin prefix name a Plugin class to instantiate
            if (key.startsWith(CipherStringsKt.decodeString(new byte[]{}, 72))) {
                String pluginClassName = startupMap.get(key);
                if (!TextUtils.isEmpty(pluginClassName)) {
                    try {
                        // A missing class, a failing or absent no-argument constructor, or a class
                        // that is not a Plugin throws here; the error is logged and reported, and
                        // the loop moves on to the next entry.
                        Plugin plugin = (Plugin) Class.forName(pluginClassName).newInstance();
                        PluginRegistry.getInstance().addPlugin(plugin);
                    } catch (Exception e) {
                        String msg = CipherStringsKt.decodeString(new byte[]{}, 138)
                                + pluginClassName
                                + CipherStringsKt.decodeString(new byte[]{}, 174);
                        LOG.e(CipherStringsKt.decodeString(new byte[]{}, 69), msg, e);
                        StabilityReporter.getInstance().report(e, false);
                    }
                }
            }
        }

        // startAll runs even when nothing loaded, and it starts every plugin in the registry, so a
        // second loadPlugins call starts the earlier plugins again.
        PluginRegistry.getInstance().startAll(context);
    }
}
