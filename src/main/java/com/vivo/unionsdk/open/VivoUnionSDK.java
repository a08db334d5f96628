/*
 * Every method except initSdk forwards in one line to the proxy client from ActivityInfoRegistry,
 * so the facade keeps no state of its own. initSdk instead goes to ConfigManager, which is given
 * the context, app id and config and then asked to report the init. A few names differ between
 * facade and client: registerMissOrderEventHandler and queryMissOrderResult forward to
 * registerOrderResultEventHandler and queryOrderResult.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.account.ConfigManager;
import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;

/**
 * The pay/login SDK's static facade: each call goes to the proxy client, whose call queue hands it to the
 * client that the client policy picked once that client is ready.
 */
public final class VivoUnionSDK {
    private VivoUnionSDK() {
    }

    /**
     * Looked up in the registry singleton on every call instead of cached, so whichever proxy
     * client the registry holds at that moment receives the call.
     */
    private static ISdkClient client() {
        return ActivityInfoRegistry.getInstance().getProxyClient();
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        // A default VivoConfigInfo means privacy not passed, appType -1, no process name,
        // self-check off and no init callback.
        initSdk(context, appId, debug, new VivoConfigInfo());
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // init is given the context, app id and config before reportInit is called on the same
        // ConfigManager instance.
        ConfigManager.getInstance().init(context, appId, configInfo);
        ConfigManager.getInstance().reportInit();
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void registerLoginInfo(Activity activity, String openId, String token, String extra, String session) {
        client().registerLoginInfo(activity, openId, token, extra, session);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // payInfo goes over exactly as the game built it; nothing here checks it or converts its
        // amount.
        client().payV2(activity, payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int option) {
        // option is passed through untouched, and its meaning lies with the client.
        client().payNowV2(activity, payInfo, callback, option);
    }

    public static void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payWithhold(activity, payInfo, callback);
    }

    public static void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        client().paySign(activity, payInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        client().recharge(activity, rechargeInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        // The facade's miss-order names forward to the client's order-result methods; the handler
        // later gets OrderResultInfo lists.
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String transNo) {
        client().queryOrderResult(transNo);
    }

    public static void reportOrderComplete(List<String> transNos) {
        // The one-argument form passes false for checkFromLocal.
        reportOrderComplete(transNos, false);
    }

    public static void reportOrderComplete(List<String> transNos, boolean checkFromLocal) {
        client().reportOrderComplete(transNos, checkFromLocal);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void doAuthentication(AuthenticCallback callback, Activity activity, String extra) {
        client().doAuthentication(callback, activity, extra);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        client().jumpTo(jumpType);
    }

    public static void jumpGameCenter(Activity activity) {
        client().jumpGameCenter(activity);
    }

    public static void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        client().registerSecretaryHandler(context, handler);
    }

    public static void requestCommunityInfo(VivoCommunityCallback callback) {
        client().requestCommunityInfo(callback);
    }

    public static void gameVibrate(int effectId) {
        client().gameVibrate(effectId);
    }

    public static void cancelVibrate() {
        client().cancelVibrate();
    }

    public static void queryVibrateStatus(VibrateStatusCallback callback) {
        client().queryVibrateStatus(callback);
    }

    public static void showCoolLight(int freq) {
        client().showCoolLight(freq);
    }

    public static void sendCommand(Context context, String key, String data, VivoCallback callback) {
        client().sendCommand(context, key, data, callback);
    }

    public static void doCall(SdkCall call) {
        client().doCall(call);
    }
}
