/*
 * VivoUnionSDK forwards to most of these methods under the same names. Seven have no caller in it:
 * initSdk, reset, getVersion, onCrash, payForGame, getUserInfo and fillRealNameInfo. Most methods
 * return void and answer through the callback objects passed in. getVersion and getUserInfo are
 * the only ones that return a value.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * What each SDK client (the service-app client, the web-mode client, a downloaded plugin's client) does
 * for the facade.
 */
public interface ISdkClient {
    /**
     * params can carry the string keys that VivoConfigInfo.appendToMap writes. initCallback is a
     * separate argument because that map holds strings only.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback callback, InitCallback initCallback);

    void registerLoginInfo(Activity activity, String openId, String token, String extra, String session);

    void reset();

    String getVersion();

    void jumpGameCenter(Activity activity);

    void showCoolLight(int freq);

    void cancelVibrate();

    void gameVibrate(int effectId);

    void onCrash(Throwable e);

    void sendCommand(Context context, String key, String data, VivoCallback callback);

    void doCall(SdkCall call);

    void onPrivacyAgreed(Context context);

    void doAuthentication(AuthenticCallback callback, Activity activity, String extra);

    void getChannelInfo(ChannelInfoCallback callback);

    /**
     * Four pay variants take the same VivoPayInfo and VivoPayCallback. payNowV2 adds only an int
     * option, and payForGame is the one the facade does not offer.
     */
    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int option);

    /**
     * paySign and recharge take their own info types, SignPayInfo and VivoRechargeInfo, each of
     * which has toMapParams for building flat string parameters.
     */
    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    /**
     * Takes a package name and returns PayParams directly instead of through a callback.
     */
    PayParams getUserInfo(String pkg);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    /**
     * These back the facade's queryMissOrderResult and registerMissOrderEventHandler; the
     * registered handler receives OrderResultInfo lists.
     */
    void queryOrderResult(String transNo);

    /**
     * checkFromLocal is false when the game uses the one-argument facade overload.
     */
    void reportOrderComplete(List<String> transNos, boolean checkFromLocal);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void jumpTo(VivoConstants.JumpType jumpType);

    void login(Activity activity);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);
}
