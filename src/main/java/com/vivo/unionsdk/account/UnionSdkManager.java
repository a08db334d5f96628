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
    private boolean enabled = true;
    private int sourceType = 1;
    private int appType = 1;

    public static UnionSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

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
                String support_devices = ConfigManager.getInstance().getConfig(configKey, "");
                boolean support = !TextUtils.isEmpty(support_devices)
                        && (support_devices.contains(CipherStringsKt.decode(new byte[]{}, 182)) || support_devices.contains(Device.getProductName()));
                ChannelPrefs.getInstance(context).setFlag(configKey, support);
            }
        });
    }

    public void updateState(boolean sdk, int sdktype) {
        enabled = sdk;
        if (appType != -1) {
            appType = sdktype;
        }
    }

    public void init(final Context context) {
        if (context == null) {
            LOG.e(CipherStringsKt.decode(new byte[]{}, 98), CipherStringsKt.decode(new byte[]{}, 121));
            return;
        }
        /*查询服务端机型配置*/
        checkDeviceProduct(context);
        String support_devices = ConfigManager.getInstance().getConfig(CipherStringsKt.decode(new byte[]{}, 49), XorStringDecoder.decode(new byte[]{}, 27));
        final boolean support = TextUtils.equals(support_devices, XorStringDecoder.decode(new byte[]{}, 19));
        int support_os = Helpers.stringToInt(ConfigManager.getInstance().getConfig(XorStringDecoder.decode(new byte[]{}, 248), "23"), 23);
        boolean android_6 = Build.VERSION.SDK_INT >= support_os;
        if (Helpers.isThirdApp() && support && android_6 && !Helpers.isVivoMobile()) {
            PluginUpdater.checkUpdate(context);
        }
        LOG.d(XorStringDecoder.decode(new byte[]{}, 43), XorStringDecoder.decode(new byte[]{}, 24) + Helpers.isVivoMobile());
    }

    public void reportStart(Context context) {
        enabled = true;
        Context mContext = context.getApplicationContext();
        if (com.vivo.unionsdk.account.ConfigManager.getInstance().checkSupport(context, appType)) {
            HashMap<String, String> params = new HashMap<>();
            String time = String.valueOf(System.currentTimeMillis());
            params.put(CipherStringsKt.decode(new byte[]{}, 97), time);
            params.put(XorStringDecoder.decode(new byte[]{}, 97), CipherStringsKt.decode(new byte[]{}, 27));
            params.put(CipherStringsKt.decode(new byte[]{}, 171), CipherStringsKt.decode(new byte[]{}, 145));
            PayReporter.reportWithAppInfo(params, mContext, 1, mContext.getPackageName(), null);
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
        init(context);
    }

    //如果已调用reportStart，该设置无效
    public void setSourceType(int sourceType) {
        if (enabled) {
            return;
        }
        this.sourceType = sourceType;
    }

    public static class SingletonHolder {
        public static final UnionSdkManager INSTANCE = new UnionSdkManager();
    }

}
