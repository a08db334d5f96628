/*
 * Routes almost every client call to the ErrorReporter singleton on top of the BaseSdkClient
 * start-up. initSdk runs the base sequence first and initializes ErrorReporter only when the
 * process matched. registerOrderResultEventHandler is the only other method that checks
 * processMismatch; all other calls are forwarded whatever the process. onPrivacyAgreed chains the
 * base start report with an ErrorReporter reconnect.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;

public class GameSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params,
                        SdkInitCallback callback, InitCallback initCallback) {
        // The base call must come first because it sets processMismatch and fills configInfo,
        // including any app type defaulting.
        super.initSdk(context, appId, params, callback, initCallback);
        if (processMismatch) {
            LOG.d(CipherStringsKt.decodeString(new byte[]{}, 229), CipherStringsKt.decodeString(new byte[]{}, 100));
            return;
        }
        // Receives the same configInfo that the base init filled and adjusted.
        ErrorReporter.getInstance().init(context, appId, false, configInfo);
    }

    @Override
    public PayParams getUserInfo(String pkg) {
        // Returns whatever PluginRegistry holds for the package, with no fallback here.
        return PluginRegistry.getInstance().getPluginByPackage(pkg);
    }

    @Override
    public void paySign(Activity act, SignPayInfo payInfo, SignPayResultCallback callback) {
        ErrorReporter.getInstance().startSignPay(act, payInfo, callback);
    }

    @Override
    public void payWithhold(Activity act, VivoPayInfo payInfo, VivoPayCallback callback) {
        ErrorReporter.getInstance().startWithholdPay(act, payInfo, callback);
    }

    @Override
    public void payV2(Activity act, VivoPayInfo payInfo, VivoPayCallback callback) {
        ErrorReporter.getInstance().startPay(act, payInfo, callback);
    }

    @Override
    public void recharge(Activity act, VivoRechargeInfo rechargeData, VivoPayCallback callback) {
        ErrorReporter.getInstance().startRecharge(act, rechargeData, callback);
    }

    @Override
    public void getRealNameInfo(Activity act, VivoRealNameInfoCallback callback) {
        ErrorReporter.getInstance().requestRealNameInfo(act, callback);
    }

    @Override
    public void queryOrderResult(String transNo) {
        ErrorReporter.getInstance().queryMissOrders(transNo);
    }

    @Override
    public void reportOrderComplete(List<String> transNos, boolean fromLive) {
        // Only the transaction numbers are forwarded; fromLive is ignored.
        ErrorReporter.getInstance().reportMissOrders(transNos);
    }

    /**
     * 注册订单丢失事件
     */
    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // In a non-matching process the handler is dropped without registration.
        if (processMismatch) {
            return;
        }
        ErrorReporter.getInstance().setMissOrderHandler(context, handler);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        ErrorReporter.getInstance().requestCommunity(callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        ErrorReporter.getInstance().jumpTo(type);
    }

    /**
     * 登录接口
     */
    @Override
    public void login(Activity act) {
        ErrorReporter.getInstance().openUserCenter(act);
    }

    @Override
    public void payForGame(Activity act, VivoPayInfo payData, VivoPayCallback callback) {
        // Replaces the base no-op; the optioned variant below adds the caller's option value.
        ErrorReporter.getInstance().startPayChecked(act, payData, callback);
    }

    @Override
    public void payNowV2(Activity act, VivoPayInfo payData, VivoPayCallback callback, int option) {
        ErrorReporter.getInstance().startPayWithOption(act, payData, callback, option);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler){
        ErrorReporter.getInstance().setSecretaryHandler(context, handler);
    }

    @Override
    public void registerLoginInfo(Activity act, String openId, String token, String nickName, String session) {
        // Overrides without calling super, so the base state advance to 3 and 4 does not happen
        // for this client.
        ErrorReporter.getInstance().registerLogin(act, openId, token, nickName, session);
    }

    /**
     * 上报角色信息
     */
    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        ErrorReporter.getInstance().reportRoleInfo(roleInfo);
    }

    /**
     * 注册账户回调
     */
    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        ErrorReporter.getInstance().addAccountCallback(activity, callback);
    }

    /**
     * 实现退出
     */
    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        ErrorReporter.getInstance().setExitCallback(activity, callback);
    }

    @Override
    public void showCoolLight(int freq) {
        // Replaces the base no-op, as do the two vibration methods below.
        ErrorReporter.getInstance().showCoolLight(freq);
    }
    @Override
    public void gameVibrate(int effectId) {
        ErrorReporter.getInstance().playVibrate(effectId);
    }
    @Override
    public void cancelVibrate() {
        ErrorReporter.getInstance().cancelVibrate();
    }
    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        ErrorReporter.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void reset() {
        // Replaces the base empty reset with an ErrorReporter reset.
        ErrorReporter.getInstance().reset();
    }

    @Override
    public void sendCommand(Context context, String key, String data, VivoCallback callback) {
        // Forwards the context, key, data and callback unchanged.
        ErrorReporter.getInstance().sendVivoUnionCommand(context, key, data, callback);
    }

    /**
     * 同意隐私后连接服务：初始化时未启用则未连接
     */
    @Override
    public void onPrivacyAgreed(Context context) {
        super.onPrivacyAgreed(context);
        // Reconnect runs after the base start report.
        ErrorReporter.getInstance().reconnect();
    }

    /**
     * Deprecated and empty: calling it does nothing, and the callback is never invoked.
     */
    @Deprecated
    @Override
    public void fillRealNameInfo(Activity act, FillRealNameCallback callback) {
    }
}
