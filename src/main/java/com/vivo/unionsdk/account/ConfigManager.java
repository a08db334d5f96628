/*
 * Keeps the app context, app id and config info given to init, plus a flag that reportInit sets
 * and reset clears. reportInit passes the stored values to ActivityInfoRegistry and sends an init
 * report, so init must come first. checkSupport reads a channel preference to decide whether login
 * is supported, then passes the answer through isSupported, where the flag can override it.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 配置信息管理
 * 用于存放 appId,vivoConfigInfo
 */
public class ConfigManager {
    private Context appContext;
    private String appId;
    private VivoConfigInfo configInfo;

    private boolean initialized = false;

    private ConfigManager() {
    }

    /**
     * holder
     */
    public static class SingletonHolder {
        public static ConfigManager INSTANCE = new ConfigManager();
    }

    /**
     * static method
     */
    public static ConfigManager getInstance() {
        return ConfigManager.SingletonHolder.INSTANCE;
    }

    public void init(Context context, String appId, VivoConfigInfo vivoConfigInfo) {
        // Keeps only the application context, so a long-lived singleton does not hold an activity.
        appContext = context.getApplicationContext();
        this.appId = appId;
        configInfo = vivoConfigInfo;
    }

    public void reportInit() {
        // Set before the registry and report calls, so it stays true even if either of them
        // throws.
        initialized = true;

        LOG.d(XorStringDecoder.decode(new byte[]{}, 137), CipherStringsKt.decode(new byte[]{}, 56));
        ActivityInfoRegistry.getInstance().init(appContext, appId, configInfo);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 59), CipherStringsKt.decode(new byte[]{}, 250));
        PayReporter.reportWithAppInfo(hashMap, appContext, 1, appContext.getPackageName(), null);
    }

    /**
     * 连接失败后重置初始化标记
     */
    public void reset() {
        initialized = false;
    }

    public boolean isSupported(boolean supported) {
        // Reads as (!vivo && !supported) ? initialized : supported. On a vivo device, or when
        // supported is already true, the input is returned unchanged. On another device, false
        // becomes the flag: true after reportInit, false again after reset.
        return !Helpers.isVivoMobile() && !supported ? initialized : supported;
    }

    /**
     * 手机配置是否支持登录
     */
    public boolean checkSupport(Context context, int loginScene) {
        boolean supported;
        // vivo devices use one preference as is, while other devices invert a different
        // preference.
        if (Helpers.isVivoMobile()) {
            supported = ChannelPrefs.getInstance(context).getBoolean(CipherStringsKt.decode(new byte[]{}, 99));
        } else {
            supported = !ChannelPrefs.getInstance(context).getBoolean(CipherStringsKt.decode(new byte[]{}, 80));
        }
        String log = CipherStringsKt.decode(new byte[]{}, 226) + Helpers.isVivoMobile() + CipherStringsKt.decode(new byte[]{}, 225) + supported;
        LOG.d(CipherStringsKt.decode(new byte[]{}, 9), log);
        // Scene 2 forces false, but on a non-vivo device isSupported can still turn it back to
        // true once initialized.
        if (loginScene == 2) {
            supported = false;
        }
        supported = ConfigManager.getInstance().isSupported(supported);
        return supported;
    }
}
