/*
 * A single process-wide registry that collects Plugin instances and starts them in the order they
 * were added. StartupLoader fills it through addPlugin and then calls startAll. getPlugins returns
 * the live list itself, so changes made through it affect later startAll calls.
 */
package com.vivo.unionsdk.plugin.startup;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PluginRegistry {
    /**
     * INSTANCE is created when Holder is first used, so the registry is built on the first
     * getInstance call.
     */
    public static class Holder {
        private static final PluginRegistry INSTANCE = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static PluginRegistry getInstance() {
        return Holder.getInstance();
    }

    /**
     * Duplicates are kept, so adding the same plugin twice makes startAll start it twice.
     */
    private List<Plugin> plugins = new ArrayList<>();

    private PluginRegistry() {
    }

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public void startAll(Context context) {
        for (Plugin plugin : plugins) {
            // Catching Throwable lets one failing plugin be logged and reported without stopping
            // the remaining plugins in the loop.
            try {
                plugin.start(context);
            } catch (Throwable e) {
                LOG.e(CipherStringsKt.decodeString(new byte[]{}, 209), 
                      XorStringDecoder.decodeString(new byte[]{}, 221), e);
                StabilityReporter.getInstance().report(e, false);
            }
        }
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }
}
