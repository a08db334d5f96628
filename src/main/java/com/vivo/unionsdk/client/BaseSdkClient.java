/*
 * Implements the shared ISdkClient entry points: a gated start-up sequence plus thin or empty
 * defaults that subclasses replace. initSdk loads params into configInfo, updates privacy state
 * and runs checkProcess. If the current process is not the configured one, it sets processMismatch
 * and stops before any manager is initialized, so the init callback never fires. Otherwise it
 * starts the managers in order, requests channel config and sets activity state 1. It then
 * installs hooks with a task that loads plugins, sets state 2 and calls onInitFinished.
 * registerLoginInfo moves state to 4 only while it is still 2 or lower.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.realname.call.CallFactory;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.ClientInternals;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.startup.StartupLoader;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 对外统一接口
 */
public abstract class BaseSdkClient implements ISdkClient {

    /**
     * Refilled from params on every initSdk call; subclasses pass this same instance on, including
     * the app type that checkProcess may rewrite.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();
    /**
     * Set to true by checkProcess and never cleared here; initSdk and subclass methods read it to
     * return early in a non-matching process.
     */
    public boolean processMismatch;

    /**
     * 初始化入口
     */
    @Override
    public void initSdk(Context context, String appId, Map<String, String> params,
                        SdkInitCallback callback, InitCallback initCallback) {
        // Must run before the privacy update and checkProcess, which both read values it sets;
        // updateState therefore sees the raw app type, which may still be -1 before checkProcess
        // turns it into 1.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);
        // 更新当前的隐私策略状态
        UnionSdkManager.getInstance().updateState(configInfo.isPassPrivacy(), configInfo.getAppType());
        // Throws IllegalArgumentException to the caller when called off the main thread or with an
        // empty appId; the boolean result is ignored and the mismatch is read from the field
        // instead.
        checkProcess(context, appId, configInfo);
        // On mismatch no manager, hook or plugin is set up, and neither callback is invoked.
        if (processMismatch) {
            return;
        }

        Wave.start();
        Bootstrap.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        // 初始化渠道标识
        initChannelFlag(context);
        AuthManager.getInstance().setSessionToken(appId);
        // State 1 marks init as started; the hook task later raises it to 2.
        ActivityStateManager.getManagerInstance().setState(1);

        // 安装Hook，完成后加载插件并回调初始化完成
        HookInstaller.install(context, params.get(CipherStringsKt.decodeString(new byte[]{}, 135)),
                new SafetyTask() {
                    @Override
                    public void doTask() {
                        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 157), XorStringDecoder.decodeString(new byte[]{}, 138));
                        // Plugins load with the context from ClientInternals rather than the init
                        // argument, and with the same raw params map the caller passed in.
                        StartupLoader.loadPlugins(ClientInternals.getContext(), params);
                        // State 2 is set only after plugins have loaded; registerLoginInfo treats
                        // any state up to 2 as not yet logged in.
                        ActivityStateManager.getManagerInstance().setState(2);
                        // The callback is not null-checked, so a null SdkInitCallback throws
                        // inside this task, after the state has already reached 2.
                        callback.onInitFinished();
                    }
                });
    }

    /**
     * 初始化渠道标识
     */
    private void initChannelFlag(final Context context) {
        // Picks one of two config keys from a Helpers device check; that key both names the remote
        // config entry and the stored flag.
        final String configKey = Helpers.isVivoMobile() ? CipherStringsKt.decodeString(new byte[]{}, 79) : CipherStringsKt.decodeString(new byte[]{}, 244);
        ConfigManager.getInstance().requestConfig(context.getPackageName(), new ConfigManager.ConfigListener() {
            @Override
            public void onConfigUpdated() {
                // Runs only after requestConfig reports an update; the empty default makes a
                // missing entry yield a false flag.
                String config = ConfigManager.getInstance().getConfig(configKey, "");
                // Plain substring matching: an entry of "X,B" with product name "B" gives true,
                // while an empty entry gives false.
                boolean supported = !TextUtils.isEmpty(config) && (config.contains(CipherStringsKt.decodeString(new byte[]{}, 61)) || config.contains(Device.getProductName()));
                // Each config update overwrites the flag stored under the same key.
                ChannelPrefs.getInstance(context).setFlag(configKey, supported);
            }
        });
    }

    /**
     * 检查进程是否一致，不一致时标记processMismatch
     */
    private boolean checkProcess(Context context, String appId, VivoConfigInfo info) {
        // On a background thread myLooper is null or a different looper, so the check throws
        // before any state changes.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(XorStringDecoder.decodeString(new byte[]{}, 206));
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(CipherStringsKt.decodeString(new byte[]{}, 142));
        }
        // If no process name is configured, it falls back to the package name, so only the app's
        // main process passes by default.
        String processName = info.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // Rewrites -1 to 1 in the shared config object, so later readers of configInfo see 1.
        if (info.getAppType() == -1) {
            info.setAppType(1);
        }
        String currProcessName = Helpers.getCurrentProcessNameNew(context);
        String processLog = CipherStringsKt.decodeString(new byte[]{}, 2) + processName
                + CipherStringsKt.decodeString(new byte[]{}, 139) + currProcessName;
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 242), processLog);
        // Exact string comparison; a null current process name also counts as a mismatch.
        if (!processName.equals(currProcessName)) {
            processMismatch = true;
            return false;
        }
        return true;
    }

    /**
     * 上报登录信息；状态未超过2时依次推进到3和4
     */
    @Override
    public void registerLoginInfo(Activity act, String openId, String token, String extra, String session) {
        // States 3 and 4 are set back to back, so the result is 4; a state already above 2 is left
        // alone, and the arguments are unused.
        int preState = ActivityStateManager.getManagerInstance().getState();
        if (preState <= 2) {
            ActivityStateManager.getManagerInstance().setState(3);
            ActivityStateManager.getManagerInstance().setState(4);
        }
    }

    /**
     * Empty default; GameSdkClient overrides it.
     */
    @Override
    public void reset() {
    }

    /**
     * 获取版本
     */
    @Override
    public String getVersion() {
        // Returns a fixed string with no runtime lookup.
        return CipherStringsKt.decodeString(new byte[]{}, 83);
    }

    /**
     * 跳转到游戏中心
     */
    @Override
    public void jumpGameCenter(Activity activity) {
        // Fixed extras plus the activity's package name under two keys; the package name is also
        // passed separately to JumpUtils.
        HashMap<String, String> extra = new HashMap<>();
        extra.put(XorStringDecoder.decodeString(new byte[]{}, 12), CipherStringsKt.decodeString(new byte[]{}, 240));
        extra.put(XorStringDecoder.decodeString(new byte[]{}, 6), activity.getPackageName());
        extra.put(XorStringDecoder.decodeString(new byte[]{}, 146), activity.getPackageName());
        extra.put(CipherStringsKt.decodeString(new byte[]{}, 204), XorStringDecoder.decodeString(new byte[]{}, 24));
        extra.put(CipherStringsKt.decodeString(new byte[]{}, 146), CipherStringsKt.decodeString(new byte[]{}, 166));
        JumpUtils.jumpToGameCenter(activity, XorStringDecoder.decodeString(new byte[]{}, 161), activity.getPackageName(), extra);
    }

    /**
     * Empty default, like the vibration methods below; GameSdkClient overrides all three.
     */
    @Override
    public void showCoolLight(int freq) {

    }

    @Override
    public void cancelVibrate() {

    }

    @Override
    public void gameVibrate(int effectId) {

    }

    /**
     * 上报崩溃日志
     */
    @Override
    public void onCrash(Throwable e) {
        // The throwable goes straight to StabilityReporter with the flag set to true.
        StabilityReporter.getInstance().report(e, true);
    }

    /**
     * 发送自定义指令
     */
    @Override
    public void sendCommand(Context context, String key, String data, VivoCallback callback) {

    }

    /**
     * 触发请求执行
     */
    @Override
    public void doCall(SdkCall call) {
        // CallFactory chooses the executor from the call, and this client is passed in so the
        // executor can use it.
        CallFactory.selectCall(call).execute(this, call);
    }

    /**
     * 用户同意隐私策略
     */
    @Override
    public void onPrivacyAgreed(Context context) {
        // GameSdkClient runs this first and then reconnects.
        UnionSdkManager.getInstance().reportStart(context);
    }

    /**
     * 实名认证
     */
    @Override
    public void doAuthentication(AuthenticCallback callback, Activity act, String extra) {
        AuthManager.getInstance().authenticate(callback, act, extra);
    }

    /**
     * 获取渠道信息
     */
    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Nothing is returned; the result reaches the caller later through the registered
        // callback.
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    /**
     * This and the payment and role methods below are empty defaults; GameSdkClient overrides each
     * of them.
     */
    @Override
    public void payForGame(Activity act, VivoPayInfo payData, VivoPayCallback callback) {

    }

    @Override
    public void paySign(Activity act, SignPayInfo payData, SignPayResultCallback callback) {

    }

    @Override
    public void payWithhold(Activity act, VivoPayInfo payData, VivoPayCallback callback) {

    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }
}
