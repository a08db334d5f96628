/*
 * Holds the SDK's enabled flag, app type and source type in one lazily created instance.
 * reportStart marks the SDK enabled, sends a start report whose fields depend on whether the app
 * type is supported, reports an error when it is not, then calls init. init asks the server for
 * device config in the background and may start a plugin update check on non-vivo devices running
 * a third-party app, when config allows it and the OS level is high enough.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.plugin.install.PluginUpdater;

/**
 * 此类管理统一sdk相关
 *
 */
public class UnionSdkManager {
    /**
     * Starts true and is set true again by reportStart, so setSourceType only works after
     * updateState(false, ...).
     */
    private boolean enabled = true;
    private int sourceType = 1;
    private int appType = 1;

    public static UnionSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The config key depends on whether the device is a vivo phone. When config arrives, support
     * is true only for a non-empty value containing a fixed marker or this device's product name,
     * and the result is stored under that same key.
     */
    private void checkDeviceProduct(Context context) {
        final String configKey;
        if (Helpers.isVivoMobile()) {
            configKey = CipherStringsKt.decode(new byte[]{}, 56);
        } else {
            configKey = CipherStringsKt.decode(new byte[]{}, 101);
        }
        ConfigManager.getInstance().requestConfig(context.getPackageName(), new ConfigManager.ConfigListener() {
            @Override
            public void onConfigUpdated() {
                String supportedDevices = ConfigManager.getInstance().getConfig(configKey, "");
                boolean support = !TextUtils.isEmpty(supportedDevices)
                        && (supportedDevices.contains(CipherStringsKt.decode(new byte[]{}, 182)) || supportedDevices.contains(Device.getProductName()));
                ChannelPrefs.getInstance(context).setFlag(configKey, support);
            }
        });
    }

    /**
     * Once appType is -1 it stays fixed: updateState(true, -1) then updateState(true, 2) leaves
     * -1, while enabled still changes on every call.
     */
    public void updateState(boolean enabled, int appType) {
        this.enabled = enabled;
        if (this.appType != -1) {
            this.appType = appType;
        }
    }

    public void init(final Context context) {
        if (context == null) {
            LOG.e(CipherStringsKt.decode(new byte[]{}, 98), CipherStringsKt.decode(new byte[]{}, 121));
            return;
        }
        /*查询服务端机型配置*/
        checkDeviceProduct(context);
        // Uses whatever config is cached now; the request started above updates config
        // asynchronously.
        String supportedDevices = ConfigManager.getInstance().getConfig(CipherStringsKt.decode(new byte[]{}, 49), XorStringDecoder.decode(new byte[]{}, 27));
        final boolean support = TextUtils.equals(supportedDevices, XorStringDecoder.decode(new byte[]{}, 19));
        // The minimum API level comes from config, defaulting to 23 (M) when missing or not a
        // number, so a device on API 22 never checks for plugin updates.
        int minSdkVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(XorStringDecoder.decode(new byte[]{}, 248), "23"), Build.VERSION_CODES.M);
        boolean sdkSupported = Build.VERSION.SDK_INT >= minSdkVersion;
        if (Helpers.isThirdApp() && support && sdkSupported && !Helpers.isVivoMobile()) {
            PluginUpdater.checkUpdate(context);
        }
        LOG.d(XorStringDecoder.decode(new byte[]{}, 43), XorStringDecoder.decode(new byte[]{}, 24) + Helpers.isVivoMobile());
    }

    /**
     * The context must not be null, as getApplicationContext is called before any check.
     */
    public void reportStart(Context context) {
        enabled = true;
        Context appContext = context.getApplicationContext();
        // The supported branch sends a timestamped report as app type 1 with the application
        // context; the other sends sourceType with the current appType and the given context.
        if (com.vivo.unionsdk.account.ConfigManager.getInstance().checkSupport(context, appType)) {
            HashMap<String, String> params = new HashMap<>();
            String time = String.valueOf(System.currentTimeMillis());
            params.put(CipherStringsKt.decode(new byte[]{}, 97), time);
            params.put(XorStringDecoder.decode(new byte[]{}, 97), CipherStringsKt.decode(new byte[]{}, 27));
            params.put(CipherStringsKt.decode(new byte[]{}, 171), CipherStringsKt.decode(new byte[]{}, 145));
            PayReporter.reportWithAppInfo(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(CipherStringsKt.decode(new byte[]{}, 250), XorStringDecoder.decode(new byte[]{}, 172));
            String type = String.valueOf(sourceType);
            params.put(CipherStringsKt.decode(new byte[]{}, 84), type);
            PayReporter.reportWithAppInfo(params, context, appType, context.getPackageName(), null);
        }
        if (!com.vivo.unionsdk.account.ConfigManager.getInstance().checkSupport(context,appType))
            ErrorReporter.getInstance().report();
        LOG.d(XorStringDecoder.decode(new byte[]{}, 71), XorStringDecoder.decode(new byte[]{}, 203));
        // Runs init, and so the device and plugin checks, on every call.
        init(context);
    }

    //如果已调用reportStart，该设置无效
    public void setSourceType(int sourceType) {
        if (enabled) {
            return;
        }
        this.sourceType = sourceType;
    }

    /**
     * The instance is built by class initialization on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final UnionSdkManager INSTANCE = new UnionSdkManager();
    }

}
