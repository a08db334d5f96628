/*
 * Hands a caller an ISdkClient asynchronously by racing a worker-thread build against a
 * five-second timeout on the UI thread. requestClient stores the callback, schedules the timeout
 * task and starts resolveClient on a worker thread. Whichever path reaches the lock on this object
 * first delivers a client and clears the callback, so the other path delivers nothing.
 * resolveClient tries a plugin-provided client when the config, device and API checks pass, and
 * otherwise builds the bundled fallback client. Both build paths also set degradeClient, which
 * getClient returns.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.client.loader.PluginLoader;
import com.vivo.unionsdk.plugin.PluginInfo;
import com.vivo.unionsdk.plugin.PluginManager;
import com.vivo.unionsdk.plugin.install.PluginUpdater;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ClientCreator {

    /**
     * Cleared to null after the first delivery; the timeout and the worker both test it under the
     * same lock, so onClientReady runs at most once per request.
     */
    private ClientCallback callback;
    /**
     * Overwritten by every client build, so after a timeout followed by a worker build it holds
     * the worker path's degrade client rather than the one built with the delivered client.
     */
    private ISdkClient degradeClient;

    public void requestClient(final Context context, ClientCallback callback, final int appType) {
        this.callback = callback;
        // 超时处理
        final SafetyTask task = new SafetyTask() {
            public void doTask() {
                synchronized (ClientCreator.this) {
                    if (ClientCreator.this.callback != null) {
                        // 超时
                        ClientCreator.this.callback.onClientReady(createFallbackClient(context, appType), 3);
                        // 避免下面的子线程再次回调
                        ClientCreator.this.callback = null;
                    }
                }
            }
        };
        // After 5000 ms the task delivers a fallback client with from code 3 unless the worker has
        // already delivered.
        ThreadUtils.runOnUiThread(5000, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            public void doTask() {
                resolveClient(context, appType);
                // Removing the timeout only matters if it has not fired yet; if it already ran,
                // the callback was null and resolveClient delivered nothing.
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    public ISdkClient getClient() {
        return degradeClient;
    }

    private void resolveClient(Context context, int appType) {
        boolean isPluginEnable = TextUtils.equals(ConfigManager.getInstance().getConfig(XorStringDecoder.decodeString(new byte[]{}, 208), CipherStringsKt.decodeString(new byte[]{}, 170)), CipherStringsKt.decodeString(new byte[]{}, 123));
        int requireVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(CipherStringsKt.decodeString(new byte[]{}, 224), String.valueOf(23)), Build.VERSION_CODES.M);
        // The plugin path needs a third-party app, the plugin switch config equal to the expected
        // value, and SDK_INT at least the configured minimum, which is 23 when no value is
        // configured.
        boolean passCheck = Helpers.isThirdApp() && isPluginEnable && Build.VERSION.SDK_INT >= requireVersion;

        ISdkClient client = null;
        // From codes: 1 means the plugin was not tried, 0 means the plugin call returned a client,
        // 2 means it returned null and 3 means timeout. A throwing plugin still gives 0, because
        // tryPluginClient returns the fallback client in that case.
        int clientFrom = 1;
        if (passCheck) {
            // Plugin updates are checked only on non-vivo devices.
            if (!Helpers.isVivoMobile()) {
                PluginUpdater.checkUpdate(context);
            }

            PluginInfo pluginInfo = PluginManager.getInstance(context).getPluginInfo();
            if (pluginInfo != null) {
                LOG.d(CipherStringsKt.decodeString(new byte[]{}, 239), CipherStringsKt.decodeString(new byte[]{}, 2) + pluginInfo.id);
                client = tryPluginClient(context, pluginInfo, appType);
                clientFrom = client != null ? 0 : 2;
                StabilityRecorder.record(context, clientFrom, pluginInfo.id, 1);
            }
        }

        // Still null when the checks fail, no plugin info exists, or the plugin install fails.
        if (client == null) {
            LOG.d(XorStringDecoder.decodeString(new byte[]{}, 38), XorStringDecoder.decodeString(new byte[]{}, 136));
            client = createFallbackClient(context, appType);
        }

        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(client, clientFrom);
                callback = null;
            }
        }
    }

    /**
     * Uses the bundled ClientPolicyImpl, so this path does not depend on the plugin at all.
     */
    private ISdkClient createFallbackClient(Context context, int appType) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = ActivityInfoRegistry.getInstance().collectActivities(context);
        return policy.createClient(context, XorStringDecoder.decodeString(new byte[]{}, 95), activityInfos, appType);
    }

    private ISdkClient loadPluginClient(Context context, PluginInfo pluginInfo, int appType)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A failed install returns null rather than throwing, which leaves resolveClient to build
        // the fallback client.
        if (!PluginLoader.install(context, pluginInfo)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadClassLoader(context, pluginInfo);
        // The policy class is looked up in the plugin's class loader without initialising it at
        // lookup, then created with its no-argument constructor.
        IClientPolicy policy = (IClientPolicy) Class.forName(XorStringDecoder.decodeString(new byte[]{}, 111), false, classLoader).newInstance();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = ActivityInfoRegistry.getInstance().collectActivities(context);
        return policy.createClient(context, CipherStringsKt.decodeString(new byte[]{}, 114), activityInfos, appType);
    }

    private ISdkClient tryPluginClient(Context context, PluginInfo pluginInfo, int appType) {
        try {
            return loadPluginClient(context, pluginInfo, appType);
        }catch (Throwable ex) {
            StabilityReporter.getInstance().report(ex, false);
            return createFallbackClient(context, appType);
        }
    }

    public interface ClientCallback {
        /**
         * from carries the source code set in resolveClient or the timeout task.
         */
        void onClientReady(ISdkClient client, int from);
    }
}
