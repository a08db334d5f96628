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

    private ClientCallback callback;
    private ISdkClient degradeClient;

    public void requestClient(final Context context, ClientCallback callback, final int from) {
        this.callback = callback;
        // 超时处理
        final SafetyTask task = new SafetyTask() {
            public void doTask() {
                if (ClientCreator.this.callback != null) {
                    // 超时
                    ClientCreator.this.callback.onClientReady(createFallbackClient(context, from), 3);
                    // 避免下面的子线程再次回调
                    ClientCreator.this.callback = null;
                }
            }
        };
        ThreadUtils.runOnUiThread(5000, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            public void doTask() {
                resolveClient(context, from);
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    public ISdkClient getClient() {
        return degradeClient;
    }

    private void resolveClient(Context context, int from) {
        boolean isPluginEnable = TextUtils.equals(ConfigManager.getInstance().getConfig(XorStringDecoder.decodeString(new byte[]{}, 208), CipherStringsKt.decodeString(new byte[]{}, 170)), CipherStringsKt.decodeString(new byte[]{}, 123));
        int requireVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(CipherStringsKt.decodeString(new byte[]{}, 224), String.valueOf(23)), 23);
        boolean passCheck = Helpers.isThirdApp() && isPluginEnable && Build.VERSION.SDK_INT >= requireVersion;

        ISdkClient client = null;
        int from2 = 1;
        if (passCheck) {
            if (!Helpers.isVivoMobile()) {
                PluginUpdater.checkUpdate(context);
            }

            PluginInfo pluginInfo = PluginManager.getInstance(context).getPluginInfo();
            if (pluginInfo != null) {
                LOG.d(CipherStringsKt.decodeString(new byte[]{}, 239), CipherStringsKt.decodeString(new byte[]{}, 2) + pluginInfo.id);
                client = tryPluginClient(context, pluginInfo, from);
                from2 = client != null ? 0 : 2;
                StabilityRecorder.record(context, from2, pluginInfo.id, 1);
            }
        }

        if (client == null) {
            LOG.d(XorStringDecoder.decodeString(new byte[]{}, 38), XorStringDecoder.decodeString(new byte[]{}, 136));
            client = createFallbackClient(context, from);
        }

        if (callback != null) {
            callback.onClientReady(client, from2);
            callback = null;
        }
    }

    private ISdkClient createFallbackClient(Context context, int from) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = ActivityInfoRegistry.getInstance().collectActivities(context);
        return policy.createClient(context, XorStringDecoder.decodeString(new byte[]{}, 95), activityInfos, from);
    }

    private ISdkClient loadPluginClient(Context context, PluginInfo pluginInfo, int from)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.install(context, pluginInfo)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadClassLoader(context, pluginInfo);
        IClientPolicy instance = (IClientPolicy) Class.forName(XorStringDecoder.decodeString(new byte[]{}, 111), false, classLoader).newInstance();
        degradeClient = instance.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = ActivityInfoRegistry.getInstance().collectActivities(context);
        return instance.createClient(context, CipherStringsKt.decodeString(new byte[]{}, 114), activityInfos, from);
    }

    private ISdkClient tryPluginClient(Context context, PluginInfo pluginInfo, int from) {
        try {
            return loadPluginClient(context, pluginInfo, from);
        }catch (Throwable ex) {
            StabilityReporter.getInstance().report(ex, false);
            return createFallbackClient(context, from);
        }
    }

    public interface ClientCallback {
        void onClientReady(ISdkClient client, int from);
    }
}
