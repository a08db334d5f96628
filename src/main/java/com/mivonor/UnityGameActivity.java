/*
 * Acts as the Android activity that Unity game code calls into. Most public methods hand their
 * arguments straight to the ConfigManager singleton, and results go back to Unity through
 * UnityPlayer.UnitySendMessage as one string joined with decoded separators, or as JSON text.
 * Asynchronous replies arrive on the greenrobot EventBus as CodedArgs, plain Strings or ItemRecord
 * objects; subscribers on the main thread map each one to a ...CallUnity helper. Lifecycle
 * callbacks are mirrored into the LifecycleDispatcher field, which also owns the Lifecycle that
 * ConfigManager observes, so init() must run in onCreate before anything reads gameManager.
 */
package com.mivonor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.start.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ads.layout.CurrentActivityHolder;
import app.assets.secure.LogHelper;
import app.assets.secure.MainThreadRunner;
import app.assets.secure.StringCodec;
import app.cdkey.CodedArgs;
import app.cdkey.ConfigManager;
import app.cdkey.ItemRecord;
import app.cdkey.LifecycleDispatcher;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.promo.notice.PromoManager;
import app.settings.AppSettings;
import app.toast.DensityUtil2;
import registry.ServiceRegistry;
import registry.services.ConfigurableService;
import registry.services.ProcessService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LifecycleOwner through getLifecycle, which returns the registry held by gameLifecycle
 * rather than one created by the activity itself.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * 生命周期调度器，负责管理Activity生命周期
     */
    public LifecycleDispatcher gameLifecycle = new LifecycleDispatcher(this);

    /**
     * 游戏管理器
     */
    public ConfigManager gameManager;

    /**
     * 日志标签
     */
    private String TAG = XorStringDecoder.decode(new byte[]{}, 211);

    /**
     * Holds the price parsed from the code of each successful payment in PayResultCallUnity. Unity
     * reads it through GetPayList and removes one entry per ClearPayList call. Duplicates are
     * kept, so two payments at the same price leave two entries.
     */
    public ArrayList<Integer> payList = new ArrayList<>();

    /**
     * Holds one entry per successful payment, built as tradeId, a decoded separator and code.
     * GetLostTradeIdList exposes the entries, and ClearTradeIdList removes them by substring
     * match, so the bare trade id is enough to find one.
     */
    public ArrayList<String> tradeList = new ArrayList<>();

    /**
     * Like tradeList, but each entry also carries the payment message after a second separator.
     * ClearTradeInfoList removes entries by substring match in the same way.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Copies the boxed list into a primitive int array, since an ArrayList<Integer> can't be
     * handed out as int[]. The array is a snapshot: later additions or removals don't change it.
     * An empty list gives an empty array, not null.
     */
    public int[] GetPayList() {
        int[] listDate = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            listDate[i] = payList.get(i);
        }
        return listDate;
    }

    /**
     * Builds a snapshot array of tradeList and logs each entry as it is copied. Returns an empty
     * array when no payment has been recorded.
     */
    public String[] GetLostTradeIdList() {
        String[] listDate = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            LogHelper.logInfo(TAG, CipherStringsKt.decode(new byte[]{}, 5) + tradeList.get(i));
            listDate[i] = tradeList.get(i);
        }
        return listDate;
    }

    /**
     * Snapshot copy of tradeInfoList, shaped like GetLostTradeIdList but without per-entry
     * logging.
     */
    public String[] GetLostTradeInfoList() {
        String[] listDate = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            listDate[i] = tradeInfoList.get(i);
        }
        return listDate;
    }

    /**
     * Removes only the first entry equal to price and then stops, so each call clears one buffered
     * payment. For example, [6, 6, 30] with price 6 becomes [6, 30]. If nothing matches, the list
     * is left unchanged.
     */
    public void ClearPayList(int price) {
        for (int i = 0; i < payList.size(); i++) {
            // The Integer returned by get is unboxed against the int argument, so this compares
            // values, not object references.
            if (payList.get(i) == price) {
                // With an int argument, remove(int) removes by index. That is why the matching
                // index i is passed: passing price would be read as a position, not as the value
                // to remove.
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first entry that contains tradeId as a substring, then stops. An entry stored
     * for trade "T1" with code "6" starts with "T1", so calling with "T1" finds it. An empty
     * tradeId is contained in every string, so it removes the first entry.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Applies the same first-match, substring rule as ClearTradeIdList, but to tradeInfoList.
     */
    public void ClearTradeInfoList(String tradeInfo) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeInfo)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Reached from event(CodedArgs) with code 11. It compares result with three decoded markers,
     * builds code, a separator and msg for whichever matches, then appends a separator and tradeId
     * before sending. Only the first branch also buffers the payment in payList, tradeList and
     * tradeInfoList. A null result throws NullPointerException at the first equals.
     */
    public void PayResultCallUnity(String result, String code, String msg, String tradeId) {
        // Starts empty, so a result that matches none of the markers still sends just the
        // separator and the trade id.
        String mcg = "";
        if (result.equals(XorStringDecoder.decode(new byte[]{}, 144))) {
            try {
                // The code doubles as an integer price here. A non-numeric code is logged and left
                // out of payList, but the two trade lists below are still updated for it.
                int price = Integer.parseInt(code);
                payList.add(price);
            } catch (NumberFormatException error) {
                LogHelper.logInfo(TAG, XorStringDecoder.decode(new byte[]{}, 108) + code);
            }
            // Puts tradeId first so that ClearTradeIdList can later locate the entry from the bare
            // trade id.
            tradeList.add(tradeId + CipherStringsKt.decode(new byte[]{}, 89) + code);
            tradeInfoList.add(tradeId + CipherStringsKt.decode(new byte[]{}, 112) + code
                    + CipherStringsKt.decode(new byte[]{}, 20) + msg);
            LogHelper.logInfo(TAG, CipherStringsKt.decode(new byte[]{}, 38) + tradeId
                    + CipherStringsKt.decode(new byte[]{}, 121) + code
                    + XorStringDecoder.decode(new byte[]{}, 50) + msg);
            mcg = code + XorStringDecoder.decode(new byte[]{}, 99) + msg;
        } else if (result.equals(XorStringDecoder.decode(new byte[]{}, 151))) {
            mcg = code + CipherStringsKt.decode(new byte[]{}, 86) + msg;
        } else if (result.equals(CipherStringsKt.decode(new byte[]{}, 34))) {
            mcg = code + CipherStringsKt.decode(new byte[]{}, 242) + msg;
        }

        // Runs after every branch, so the trade id is the final segment of every payload this
        // method sends.
        mcg = mcg + XorStringDecoder.decode(new byte[]{}, 124) + tradeId;

        LogHelper.logInfo(TAG, XorStringDecoder.decode(new byte[]{}, 91) + mcg);
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 78),
                XorStringDecoder.decode(new byte[]{}, 129), mcg);
    }

    /**
     * 把权限请求结果整理为JSON发给Unity
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int result) {
        // Assembles a JSON object holding requestCode, the 0–3 result chosen by
        // onRequestPermissionsResult, and one entry per permission, then sends its text to Unity.
        // Any exception, including a JSONException from a malformed entry, is printed and nothing
        // is sent.
        try {
            JSONObject object = new JSONObject();
            JSONArray permissionsArray = new JSONArray();
            // grantResults is indexed with the same i, so it must have at least as many elements
            // as permissions.
            for (int i = 0; i < permissions.length; i++) {
                // Each entry is first built as text: a decoded prefix, the permission name, a
                // separator, the numeric grant result and a decoded suffix. That text is then
                // parsed back with new JSONObject, which succeeds only if the pieces form valid
                // JSON.
                String content = XorStringDecoder.decode(new byte[]{}, 136);
                String permission = permissions[i];
                content += permission + XorStringDecoder.decode(new byte[]{}, 27) + grantResults[i]
                        + CipherStringsKt.decode(new byte[]{}, 59);
                permissionsArray.put(new JSONObject(content));
            }
            // The three keys are decoded constants. The values are the request code, the outcome
            // number and the array of per-permission entries.
            object.put(CipherStringsKt.decode(new byte[]{}, 1), requestCode);
            object.put(CipherStringsKt.decode(new byte[]{}, 224), result);
            object.put(CipherStringsKt.decode(new byte[]{}, 140), permissionsArray);
            LogHelper.logInfo(TAG, XorStringDecoder.decode(new byte[]{}, 62) + object.toString());
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 208),
                    XorStringDecoder.decode(new byte[]{}, 1), object.toString());
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Like most methods below, this fetches the singleton with ConfigManager.getInstance() on
     * every call instead of using the gameManager field.
     */
    public void getUnshippedOrderListInThread() {
        ConfigManager.getInstance().getUnshippedOrderListInThread();
    }

    /**
     * Synchronous counterpart of getUnshippedOrderListInThread: it returns ConfigManager's string
     * directly to the caller.
     */
    public String getUnshippedOrderList() {
        return ConfigManager.getInstance().getUnshippedOrderList();
    }

    public void reportUserData(String orderinfo) {
        ConfigManager.getInstance().reportUserData(orderinfo);
    }

    public void getReportUserData() {
        ConfigManager.getInstance().getReportUserData();
    }

    public String getRedPacketSwitch() {
        return ConfigManager.getInstance().getRedPacketSwitch();
    }

    public void inviteADReport(int adIndex) {
        ConfigManager.getInstance().inviteADReport(adIndex);
    }

    public void inviteLogin() {
        ConfigManager.getInstance().inviteLogin();
    }

    public void inviteGetRankInfo() {
        ConfigManager.getInstance().inviteGetRankInfo();
    }

    public void inviteBindWX(String openId, String unionId, String nickName, String headImgUrl) {
        ConfigManager.getInstance().inviteBindWX(openId, unionId, nickName, headImgUrl);
    }

    public void invitePassReport(int passCount) {
        ConfigManager.getInstance().invitePassReport(passCount);
    }

    public void inviteWithDraw(int drawType, float drawMoney) {
        ConfigManager.getInstance().inviteWithDraw(drawType, drawMoney);
    }

    public void inviteShare() {
        ConfigManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        ConfigManager.getInstance().inviteVisit();
    }

    public void getInviteInfo() {
        ConfigManager.getInstance().getInviteInfo();
    }

    public void getInviteDevoteList(int iType, int size) {
        ConfigManager.getInstance().getInviteDevoteList(iType, size);
    }

    public void getInviteDrawList(int iType, int size) {
        ConfigManager.getInstance().getInviteDrawList(iType, size);
    }

    public void requestXyxConfig(String assetPath) {
        ConfigManager.getInstance().requestXyxConfig(assetPath);
    }

    public String getXyxConfigString() {
        return ConfigManager.getInstance().getXyxConfigString();
    }

    public boolean isAdBeOpenInLevel(String adKey, int levelId) {
        return ConfigManager.getInstance().isAdBeOpenInLevel(adKey, levelId);
    }

    public void checkAndShowDialogIfBlacklist() {
        ConfigManager.getInstance().checkAndShowDialogIfBlacklist();
    }

    public void setALiYunUpData(String reqStr) {
        ConfigManager.getInstance().setALiYunUpData(reqStr);
    }

    public void kafkaReport(int iType, String message) {
        ConfigManager.getInstance().kafkaReport(iType, message);
    }

    /**
     * Passes operation code 1001 and an empty user id, exactly as gameSystemLogin does.
     * Registering and logging in therefore reach ConfigManager.gameSystemLogin with identical
     * fixed arguments.
     */
    public void gameSystemRegister(String PlatformId, String account, String devicecode, int sex, int age, int level, int serverId, HashMap<String, String> userData, String energy, String phoneNo, String email) {
        ConfigManager.getInstance().gameSystemLogin(1001, "", PlatformId, account, devicecode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    public void gameSystemBind(String PlatformId, String account, String devicecode, String userData, String phoneNo, int bindCode) {
        ConfigManager.getInstance().gameSystemBind(PlatformId, account, devicecode, userData, phoneNo, bindCode);
    }

    /**
     * Uses operation code 1002 and forwards the caller's userId. That is the only difference from
     * gameSystemRegister and gameSystemLogin on the ConfigManager side.
     */
    public void gameSystemQuery(String userId, String PlatformId, String account, String devicecode, int sex, int age, int level, int serverId, HashMap<String, String> userData, String energy, String phoneNo, String email) {
        ConfigManager.getInstance().gameSystemLogin(1002, userId, PlatformId, account, devicecode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    public void gameSystemLogin(String PlatformId, String account, String devicecode, int sex, int age, int level, int serverId, HashMap<String, String> userData, String energy, String phoneNo, String email) {
        ConfigManager.getInstance().gameSystemLogin(1001, "", PlatformId, account, devicecode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    /**
     * Fixes the operation code at 2001. The seven-argument overload further down passes the same
     * code with an account-based parameter list.
     */
    public void gameSystemReport(String PlatformId, int userid, int type, int gameId, String serverId, String reserve, String clientversion) {
        ConfigManager.getInstance().gameSystemReport(2001, PlatformId, userid, type, gameId, serverId, reserve, clientversion);
    }

    /**
     * 重新补单
     */
    public void replenishmentPayOrder() {
        ConfigManager.getInstance().replenishmentPayOrder();
    }

    public void reportBalance(int iMoney, int iCoins) {
        ConfigManager.getInstance().reportBalance(iMoney, iCoins);
    }

    /**
     * 关闭自动广告
     */
    public void closeAutoPos(String key) {
        ConfigManager.getInstance().closeAutoPos(key);
    }

    /**
     * 打开自动广告
     */
    public void openAutoPos(String key) {
        ConfigManager.getInstance().openAutoPos(key);
    }

    /**
     * 修改日志开关
     */
    public void setLogFlag(boolean isDebug) {
        ConfigManager.getInstance().setLogFlag(isDebug);
    }

    public void setTrackArtifact(String content) {
        ConfigManager.getInstance().setTrackArtifact(content);
    }

    /**
     * 关闭消息广告
     */
    public void closeMSGAD(String name) {
        ConfigManager.getInstance().closeMSGAD(name);
    }

    /**
     * 显示消息广告
     */
    public void showMsgAD(String name, String msg) {
        ConfigManager.getInstance().showMsgAD(name, msg);
    }

    /**
     * 内部跳转
     */
    public void openInnerUrl(final String url) {
        // Unlike the plain pass-throughs, the call is wrapped in a Runnable and handed to
        // MainThreadRunner.runOnMainThread. url is declared final so the anonymous class can
        // capture it.
        MainThreadRunner.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                ConfigManager.getInstance().openInnerUrl(url);
            }
        });
    }

    public void getHbGroupMsg(int configId, String chatType) {
        ConfigManager.getInstance().getHbGroupMsg(configId, chatType);
    }

    /**
     * Reached through event(CodedArgs) with code 12. It joins result, message and groupId with two
     * decoded separators, because UnitySendMessage carries only one string argument.
     */
    public void requestHbGroupInfoCallUnity(int result, String message, String groupId) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 22),
                XorStringDecoder.decode(new byte[]{}, 47),
                result + CipherStringsKt.decode(new byte[]{}, 38) + message
                        + XorStringDecoder.decode(new byte[]{}, 48) + groupId);
    }

    public void getDhmInfo(String cdkey) {
        ConfigManager.getInstance().getDhmInfo(cdkey);
    }

    /**
     * Code 14 path. Follows the usual pattern of fixed target object and method names, plus a
     * payload of code, result and msg joined by separators.
     */
    public void requestCDKeyCallUnity(String code, String result, String msg) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 56),
                XorStringDecoder.decode(new byte[]{}, 233),
                code + XorStringDecoder.decode(new byte[]{}, 71) + result
                        + CipherStringsKt.decode(new byte[]{}, 215) + msg);
    }

    public void getWeChatInfo(int configId) {
        ConfigManager.getInstance().getWeChatInfo(configId);
    }

    /**
     * Code 16 path. Sends the two counts as one string split by a decoded separator.
     */
    public void requestSurveyCallUnity(String totalCount, String finishCount) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 32),
                XorStringDecoder.decode(new byte[]{}, 254),
                totalCount + CipherStringsKt.decode(new byte[]{}, 202) + finishCount);
    }

    public void getVerForNet() {
        ConfigManager.getInstance().getVerForNet();
    }

    /**
     * Code 15 path. The int totalCount becomes decimal text through string concatenation before
     * the two string fields are appended.
     */
    public void requestPvpInfoCallUnity(int totalCount, String surplusTicket, String withdrawableMoney) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 76),
                XorStringDecoder.decode(new byte[]{}, 7),
                totalCount + CipherStringsKt.decode(new byte[]{}, 45) + surplusTicket
                        + XorStringDecoder.decode(new byte[]{}, 217) + withdrawableMoney);
    }

    public void getSurveyVerForNet() {
        ConfigManager.getInstance().getSurveyVerForNet();
    }

    /**
     * Code 5 path. The payload puts record first, then coins and then signIn, which differs from
     * the parameter order, so Unity must split it in that order.
     */
    public void requestCashInfoCallUnity(int coins, int signIn, String record) {
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 139),
                XorStringDecoder.decode(new byte[]{}, 24),
                record + CipherStringsKt.decode(new byte[]{}, 8) + coins
                        + CipherStringsKt.decode(new byte[]{}, 80) + signIn);
    }

    public void getQuestionWinConfig() {
        ConfigManager.getInstance().getQuestionWinConfig();
    }

    /**
     * Code 13 path. Sends cash and coins joined by a decoded separator.
     */
    public void requestQuestionCallUnity(String cash, String coins) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 204),
                XorStringDecoder.decode(new byte[]{}, 106),
                cash + XorStringDecoder.decode(new byte[]{}, 226) + coins);
    }

    public int getQuestionResState() {
        return ConfigManager.getInstance().getQuestionResState();
    }

    public void getOrderData(String payMch) {
        ConfigManager.getInstance().getOrderData(payMch);
    }

    public void getOrderDataV3(String tradeid) {
        ConfigManager.getInstance().getOrderDataV3(tradeid);
    }

    public void updateOrderState(String tradeid) {
        ConfigManager.getInstance().updateOrderState(tradeid);
    }

    public void updateOrderStateV3(String tradeid) {
        ConfigManager.getInstance().updateOrderStateV3(tradeid);
    }

    public void getProdouctData() {
        ConfigManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        ConfigManager.getInstance().getProdouctDataV3();
    }

    public void getLostOrderData() {
        ConfigManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        ConfigManager.getInstance().getLostOrderDataV3();
    }

    public boolean isPayReady() {
        return ConfigManager.getInstance().isPayReady();
    }

    public void gameHolidays() {
        ConfigManager.getInstance().gameHolidays();
    }

    public String getAssetsFileData(String fileName) {
        return ConfigManager.getInstance().getAssetsFileData(fileName);
    }

    public int getMarketType() {
        return ConfigManager.getInstance().getMarketType();
    }

    /**
     * Compares strJson with four decoded markers. The first two forward all five values to
     * ConfigManager.ohayooSetInitCallback. The third sends appId and appKey to Unity, the fourth
     * adds channel and openId, and anything else goes to Unity unchanged. A null strJson fails at
     * the first equals.
     */
    public void ohayooInitCallBack(String strJson, String appId, String appKey, String channel, String openId) {
        LogHelper.logWithStack(TAG, CipherStringsKt.decode(new byte[]{}, 191) + strJson);
        if (strJson.equals(CipherStringsKt.decode(new byte[]{}, 232))) {
            LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 94));
            LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 146) + appId);
            LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 186) + appKey);
            LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 3) + appKey);
            LogHelper.logWithStack(TAG, CipherStringsKt.decode(new byte[]{}, 140) + appKey);
            ConfigManager.getInstance().ohayooSetInitCallback(strJson, appId, appKey, channel, openId);
        } else if (strJson.equals(CipherStringsKt.decode(new byte[]{}, 31))) {
            LogHelper.logWithStack(TAG, CipherStringsKt.decode(new byte[]{}, 82));
            LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 68) + appId);
            LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 151) + appKey);
            ConfigManager.getInstance().ohayooSetInitCallback(strJson, appId, appKey, channel, openId);
        } else if (strJson.equals(CipherStringsKt.decode(new byte[]{}, 216))) {
            LogHelper.logWithStack(TAG, CipherStringsKt.decode(new byte[]{}, 85));
            // In this branch only appId and appKey go to Unity, so empty channel and openId values
            // don't affect what is sent.
            UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 39),
                    CipherStringsKt.decode(new byte[]{}, 68),
                    appId + CipherStringsKt.decode(new byte[]{}, 217) + appKey);
        } else if (strJson.equals(CipherStringsKt.decode(new byte[]{}, 186))) {
            LogHelper.logWithStack(TAG, CipherStringsKt.decode(new byte[]{}, 105));
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 191),
                    CipherStringsKt.decode(new byte[]{}, 72),
                    appId + CipherStringsKt.decode(new byte[]{}, 154) + appKey
                            + XorStringDecoder.decode(new byte[]{}, 229) + channel
                            + XorStringDecoder.decode(new byte[]{}, 6) + openId);
        } else {
            // Fallback: an unrecognised strJson is passed to Unity verbatim, so new status strings
            // reach the game without a new branch here.
            LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 48));
            UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 77),
                    CipherStringsKt.decode(new byte[]{}, 190), strJson);
        }
    }

    public void ohayooGetAbConfig(String payMch) {
        ConfigManager.getInstance().ohayooGetAbConfig(payMch);
    }

    /**
     * Code 30 path. When result equals one decoded marker, the config is requested again through
     * ohayooGetAbConfig with a fixed decoded argument instead of being forwarded. Every other
     * result goes to Unity as it is.
     */
    public void abConfigCallUnity(String result) {
        LogHelper.logWithStack(TAG, XorStringDecoder.decode(new byte[]{}, 112) + result);
        if (result.equals(XorStringDecoder.decode(new byte[]{}, 155))) {
            LogHelper.logWithStack(TAG, CipherStringsKt.decode(new byte[]{}, 52));
            this.ohayooGetAbConfig(CipherStringsKt.decode(new byte[]{}, 66));
        } else {
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 33),
                    XorStringDecoder.decode(new byte[]{}, 104), result);
        }
    }

    public boolean CDKeyIsSupport() {
        return ConfigManager.getInstance().CDKeyIsSupport();
    }

    public void checkOrderId(String playInfo) {
        ConfigManager.getInstance().checkOrderId(playInfo);
    }

    public void initGameConfig(int gameConfigId) {
        ConfigManager.getInstance().initGameConfig(gameConfigId);
    }

    /**
     * Code 4 path. gameId reaches Unity as text, made by concatenating it with the empty string
     * literal.
     */
    public void requestGameParamCallUnity(String itemTypeId, int gameId) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 152),
                XorStringDecoder.decode(new byte[]{}, 10), "" + gameId);
    }

    /**
     * 右上角透明区域，2秒内连续点击5次后通过反射打开调试入口
     */
    public void test() {
        // Builds a transparent FrameLayout and adds it with addContentView, so it overlays the
        // existing content view. It is called from onResume.
        Activity activity = this;
        FrameLayout debugHotspot = new FrameLayout(activity);
        debugHotspot.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        debugHotspot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are counted within a 2000 ms window measured from the first click, not
                // between clicks. Because clickStartTime starts at 0, the first click lands in the
                // else branch and opens a window. Example: clicks at 0, 400, 800, 1200 and 1600 ms
                // bring the count to 5 and fire. A click at 2100 ms would instead restart the
                // count at 1.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - clickStartTime < 2000) {
                    clickCount = clickCount + 1;
                    if (clickCount >= 5) {
                        // Both counters reset before the reflective call, so a failure below does
                        // not leave the window half-counted.
                        clickCount = 0;
                        clickStartTime = 0;
                        LogHelper.logInfo(TAG, XorStringDecoder.decode(new byte[]{}, 236));
                        // The class name is read from AppSettings at click time, not when the view
                        // is built.
                        String activityPath = AppSettings.getInstance().getText(CipherStringsKt.decode(new byte[]{}, 182));
                        LogHelper.logInfo(TAG, CipherStringsKt.decode(new byte[]{}, 164) + activityPath);
                        try {
                            // Loads the named class, creates it through its public no-argument
                            // constructor, and looks up a public method that takes a single
                            // Activity. Any failure, such as a missing class, constructor or
                            // method, or an exception inside the method, is caught and only
                            // logged.
                            Class<?> cls = Class.forName(activityPath);
                            Object debugObj = cls.newInstance();
                            Class[] parameterTypes = new Class[1];
                            parameterTypes[0] = Activity.class;
                            Object[] arguments = new Object[1];
                            arguments[0] = activity;
                            // The method name comes from a setting that has a decoded default. If
                            // the value is still empty, a second decoded fallback replaces it.
                            String key = AppSettings.getInstance().getSettingOr(XorStringDecoder.decode(new byte[]{}, 201),
                                    XorStringDecoder.decode(new byte[]{}, 19));
                            if (TextUtils.isEmpty(key)) {
                                key = CipherStringsKt.decode(new byte[]{}, 254);
                            }
                            Method debugMethod = cls.getMethod(key, parameterTypes);
                            debugMethod.invoke(debugObj, arguments);
                        } catch (Exception err) {
                            LogHelper.logInfo(TAG, XorStringDecoder.decode(new byte[]{}, 255) + err.toString());
                        }
                    }
                } else {
                    clickCount = 1;
                    clickStartTime = currentTimeMillis;
                }
                // Logged on every click, including the fifth, after the count has been reset to 0.
                LogHelper.logInfo(TAG, CipherStringsKt.decode(new byte[]{}, 165) + clickCount);
            }
        });
        // Width of 10 dp and height of 60 dp are converted to pixels, so the target keeps the same
        // physical size across screen densities. The gravity pins it to the top-right corner.
        FrameLayout.LayoutParams hotspotParams = new FrameLayout.LayoutParams(DensityUtil2.dpToPx(activity, 10.0F), DensityUtil2.dpToPx(activity, 60.0F));
        hotspotParams.gravity = (Gravity.RIGHT | Gravity.TOP);
        addContentView(debugHotspot, hotspotParams);
    }

    /**
     * 是否显示更多游戏
     */
    public boolean isMoreGameBtn() {
        return ConfigManager.getInstance().isMoreGameBtn();
    }

    public boolean isSupportExit() {
        return ConfigManager.getInstance().isSupportExit();
    }

    public String getPkgName() {
        return ConfigManager.getInstance().getPkgName();
    }

    public String getConfigValue(String code) {
        return ConfigManager.getInstance().getConfigValue(code);
    }

    public String getDnid() {
        return ConfigManager.getInstance().getDnid();
    }

    public String getChannel() {
        return ConfigManager.getInstance().getChannel();
    }

    public void setDomainType(int type) {
        ConfigManager.getInstance().setDomainType(type);
    }

    /**
     * 客服中心
     */
    public void openWxCustomer(String wxAppid, String customerUrl) {
        // The response does not go to Unity directly. The callback wraps it in CodedArgs code 22
        // on the EventBus, and event(CodedArgs) on the main thread passes it to
        // openWxCustomerResultCallUnity.
        ConfigManager.getInstance().openWxCustomer(wxAppid, customerUrl, new ConfigManager.ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, String message) {
                String secondValue = "";
                String firstValue = "";
                // If message is not valid JSON or lacks a key, the exception is printed and the
                // event is still posted. If the first read fails, both values stay empty; if only
                // the second fails, the first value is kept.
                try {
                    JSONObject object = new JSONObject(message);
                    firstValue = object.getString(XorStringDecoder.decode(new byte[]{}, 47));
                    secondValue = object.getString(CipherStringsKt.decode(new byte[]{}, 44));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CodedArgs(22, firstValue, secondValue));
            }
        });
    }

    /**
     * Joins openid and nickname with a decoded separator. Its log call uses its own decoded tag
     * rather than TAG.
     */
    public void openWxCustomerResultCallUnity(String openid, String nickname) {
        String msg = openid + XorStringDecoder.decode(new byte[]{}, 31) + nickname;
        LogHelper.logWithStack(XorStringDecoder.decode(new byte[]{}, 56), XorStringDecoder.decode(new byte[]{}, 250) + msg);
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 20),
                XorStringDecoder.decode(new byte[]{}, 156), msg);
    }

    public boolean openNotificationSettings() {
        return ConfigManager.getInstance().openNotificationSettings();
    }

    public void openUrl(String url) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openUrl(url);
            }
        });
    }

    /**
     * name is captured by the Runnable without the final keyword that openInnerUrl uses, which
     * Java 8 and later allow for an effectively final parameter.
     */
    public void onPageStart(String name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().onPageStart(name);
            }
        });
    }

    public void onPageEnd(String name) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().onPageEnd(name);
            }
        });
    }

    public void startLevel(String value) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().startLevel(value);
            }
        });
    }

    public void finishLevel(String value, String sync) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().finishLevel(value, sync);
            }
        });
    }

    public void failLevel(String value, String sync) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().failLevel(value, sync);
            }
        });
    }

    /**
     * Parses both strings with Double.parseDouble before delegating. A non-numeric value throws
     * NumberFormatException and null throws NullPointerException, and both propagate to the
     * caller. The double overload further down skips parsing.
     */
    public void TJPay(String value1, String value2, int channel) {
        ConfigManager.getInstance().TJPay(Double.parseDouble(value1), Double.parseDouble(value2), channel);
    }

    public void TJCustomEvent(String title, String content) {
        ConfigManager.getInstance().TJCustomEvent(title, content);
    }

    /**
     * 自定义游戏事件接口
     */
    public void TJEventValue(String title, String label, int value) {
        // Turns the JSON object in label into a map of its top-level keys and values. With value
        // -1 it reports a custom event with no value; otherwise it reports a valued event.
        // Example: label {"level":"3"} with value 5 gives TJEventValue(title, {level=3}, 5). An
        // empty or null label sends nothing, and a malformed label is printed and dropped.
        try{
            if(!TextUtils.isEmpty(label)){
                HashMap<String,String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(label);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()){
                    String key = keys.next().toString();
                    // getString coerces non-string values to text, so {"n":3} yields "3". Nested
                    // objects arrive as their JSON text.
                    String itorKeyValue = jsonObject.getString(key);
                    if(!TextUtils.isEmpty(key)){
                        params.put(key,itorKeyValue);
                    }
                }
                if(value == -1){
                    ConfigManager.getInstance().TJCustomEvent(title, params);
                }else{
                    ConfigManager.getInstance().TJEventValue(title, params,value);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads the pay type from ConfigManager.getDefaultPayType on each call, so the report follows
     * whatever default is set at that moment.
     */
    public void TJPayCharge(String branchId, int orderId, int coin) {
        ConfigManager.getInstance().reportPayResult(branchId, ConfigManager.getInstance().getDefaultPayType(), orderId, coin);
    }

    public void TJBonus(double bonus, int couponCount) {
        ConfigManager.getInstance().bonus(bonus, couponCount);
    }

    public void TJBuy(String bagId, int bagNum, double buyType) {
        ConfigManager.getInstance().buy(bagId, bagNum, buyType);
    }

    public void TJUse(String itemId, int itemCount, double getWay) {
        ConfigManager.getInstance().use(itemId, itemCount, getWay);
    }

    public void TJProfileSignIn(String tjKey, String tjId) {
        ConfigManager.getInstance().profileSignIn(tjKey, tjId);
    }

    public void TJProfileSignOff() {
        ConfigManager.getInstance().profileSignOff();
    }

    /**
     * Uses the same code 2001 as the earlier gameSystemReport but a different parameter list with
     * a reserve map. Java chooses between the two by argument types.
     */
    public void gameSystemReport(String account, int type, int changeableAssets, int scoreCount, HashMap<String, String> reserve, String energy, String phoneNo) {
        ConfigManager.getInstance().gameSystemReport(2001, account, type, changeableAssets, scoreCount, reserve, energy, phoneNo);
    }

    //文字审核
    public String wordFilter(String sString) {
        return ConfigManager.getInstance().wordFilter(sString);
    }

    public void wordFilterUpdate() {
        ConfigManager.getInstance().wordFilterUpdate();
    }

    public boolean getKeyEnable() {
        return ConfigManager.getInstance().getKeyEnable();
    }

    public void setConsumeOrderSwitch(boolean bool) {
        ConfigManager.getInstance().setConsumeOrderSwitch(bool);
    }

    public int getCurBatteryLev() {
        return ConfigManager.getInstance().getCurBatteryLev();
    }

    public String getVerName() {
        return ConfigManager.getInstance().getVerName();
    }


    public void getLoginNoticeConfig() {
        ConfigManager.getInstance().getLoginNoticeConfig();
    }

    public boolean getAuditSwitch() {
        return ConfigManager.getInstance().getAuditSwitch();
    }

    public boolean identityCardVerification(String id) {
        return ConfigManager.getInstance().identityCardVerification(id);
    }

    /**
     * Declares the reflection exceptions thrown by ConfigManager.checkHasCutout, so callers must
     * handle them; the same applies to getScreenSafeRect.
     */
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return ConfigManager.getInstance().checkHasCutout();
    }

    public int getDefaultPayType() {
        return ConfigManager.getInstance().getDefaultPayType();
    }

    public String getDefaultFeeInfo() {
        return ConfigManager.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int type) {
        return ConfigManager.getInstance().getDefaultFeeItem(type);
    }

    public String getFeeInfoByType(int type) {
        return ConfigManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int way) {
        return ConfigManager.getInstance().getFeeItemByTypeAndId(type, way);
    }

    public void exposure(String msg, String ad) {
        ConfigManager.getInstance().exposure(msg, ad);
    }

    public void TJPayAndBuy(double value1, String value2, int channel, double value3, int value4) {
        ConfigManager.getInstance().TJPayAndBuy(value1, value2, channel, value3, value4);
    }

    /**
     * Code 24 path. Tries to read resultCode, which defaults to 1, and authResultCode, which
     * defaults to 0, from realData. It then sends both to Unity together with the raw realData,
     * joined by decoded separators.
     */
    public void authCertifyCallUnity(String realData) {
        LogHelper.logDebug(TAG, realData);
        // Empty or null realData is reported at once with its own payload shape and no parsing.
        // Concatenating a null realData produces the text null.
        if (TextUtils.isEmpty(realData)) {
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 100),
                    CipherStringsKt.decode(new byte[]{}, 211),
                    CipherStringsKt.decode(new byte[]{}, 121) + realData + CipherStringsKt.decode(new byte[]{}, 0));
            return;
        }
        // Every path through the rest of the method sends exactly one message: parse failure,
        // success, or any other throwable, which sends before being rethrown.
        int resultCode = 1;
        int authResultCode = 0;
        boolean parseFailed = false;
        try {
            try {
                JSONObject content = new JSONObject(realData);
                // resultCode is read only when the outer object has the tested key. The nested
                // payload is decoded and parsed only when resultCode is 0 and the payload key is
                // present.
                if (content.has(XorStringDecoder.decode(new byte[]{}, 119))) {
                    resultCode = content.getInt(XorStringDecoder.decode(new byte[]{}, 91));
                    if (resultCode == 0 && content.has(CipherStringsKt.decode(new byte[]{}, 243))) {
                        // The payload field holds encoded text. StringCodec.decode turns it back
                        // into JSON text, which is parsed to read the auth result.
                        String realContent = StringCodec.decode(content.getString(XorStringDecoder.decode(new byte[]{}, 194)));
                        JSONObject realJson = new JSONObject(realContent);

                        if (realJson.has(XorStringDecoder.decode(new byte[]{}, 98))) {
                            authResultCode = realJson.getInt(CipherStringsKt.decode(new byte[]{}, 161));
                        }
                    }
                }
            } catch (JSONException err) {
                // A JSONException at either level sets parseFailed. Values read before the failure
                // are kept, so a bad inner payload still reports the outer resultCode.
                parseFailed = true;
                LogHelper.logDebug(TAG, XorStringDecoder.decode(new byte[]{}, 187));
            }
        } catch (Throwable err) {
            // Any other throwable, for example a runtime exception from StringCodec, still
            // notifies Unity with the current values before it is rethrown to the caller.
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 224),
                    CipherStringsKt.decode(new byte[]{}, 147),
                    resultCode + XorStringDecoder.decode(new byte[]{}, 4) + realData
                            + CipherStringsKt.decode(new byte[]{}, 188) + authResultCode);
            throw err;
        }
        // The parse-failure message and the success message below carry the same field order. They
        // differ only in their decoded target names and separators.
        if (parseFailed) {
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 130),
                    CipherStringsKt.decode(new byte[]{}, 200),
                    resultCode + CipherStringsKt.decode(new byte[]{}, 136) + realData
                            + XorStringDecoder.decode(new byte[]{}, 210) + authResultCode);
            return;
        }
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 8),
                XorStringDecoder.decode(new byte[]{}, 115),
                resultCode + XorStringDecoder.decode(new byte[]{}, 247) + realData
                        + CipherStringsKt.decode(new byte[]{}, 220) + authResultCode);
    }

    public void getChatList() {
        ConfigManager.getInstance().getChatList();
    }

    public void getAccountInfo() {
        ConfigManager.getInstance().getAccountInfo();
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().closeAccount();
            }
        });
    }

    public void openClientCenter(String rolename, String sn, boolean show) {
        ConfigManager.getInstance().openClientCenter(rolename, sn, show);
    }

    public void shockPhone() {
        ConfigManager.getInstance().shockPhone();
    }

    public String nativeGetConfigString() {
        return ConfigManager.getInstance().nativeGetConfigString();
    }

    public int openDeepLink(String title) {
        return ConfigManager.getInstance().openDeepLink(title);
    }

    /**
     * Reached from both code 28 and code 29 in event(CodedArgs). Concatenating with the empty
     * string turns a null levelAvg into the text null rather than passing null.
     */
    public void accountLevelUnity(String levelAvg) {
        LogHelper.logDebug(TAG, CipherStringsKt.decode(new byte[]{}, 128) + levelAvg);
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 98),
                CipherStringsKt.decode(new byte[]{}, 65), "" + levelAvg);
    }

    public void updateADCfg() {
        ConfigManager.getInstance().updateADCfg();
    }

    public String getLaunchOption() {
        return ConfigManager.getInstance().getLaunchOption();
    }

    public void setSceneName(String sceneName) {
        ConfigManager.getInstance().setSceneName(sceneName);
    }

    public void pullLaunchAppList(String btnName) {
        ConfigManager.getInstance().pullLaunchAppList(btnName);
    }

    public String getSignature() {
        return ConfigManager.getInstance().getSignature();
    }

    public void setPayWxFirst() {
        ConfigManager.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        ConfigManager.getInstance().setPayZfbFirst();
    }

    //显示通知
    public void notifyNotification(int channel, String title, long turnOnTime,
                                   int initialDelay, HashMap<String,String> otherParams) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().notifyNotification(channel, title, turnOnTime, initialDelay, otherParams);
            }
        });
    }

    public void getUserSysInfo(String permission) {
        ConfigManager.getInstance().getUserSysInfo(permission);
    }

    public void getMailConfig(String scorUrl) {
        ConfigManager.getInstance().getMailConfig(scorUrl);
    }

    public void getCashConfig() {
        ConfigManager.getInstance().getCashConfig();
    }

    public void setTjParameter(String scorUrl) {
        ConfigManager.getInstance().setTjParameter(scorUrl);
    }

    public int getGiftCtrlFlagUse(int confPath) {
        return ConfigManager.getInstance().getGiftCtrlFlagUse(confPath);
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openActivityPage();
            }
        });
    }

    public void pvpLogin(String openId, String name, String portraitUrl) {
        ConfigManager.getInstance().pvpLogin(openId, name, portraitUrl);
    }

    public void pvpGameStart(String score) {
        ConfigManager.getInstance().pvpGameStart(score);
    }

    public void pvpTicketReport(int type, int stageNumber) {
        ConfigManager.getInstance().pvpTicketReport(type, stageNumber);
    }

    public void pvpWithDraw(String amount) {
        ConfigManager.getInstance().pvpWithDraw(amount);
    }

    public void pvpReceiveAward(String boxCount) {
        ConfigManager.getInstance().pvpReceiveAward(boxCount);
    }

    public void pvpWithDrawList(int currentPage, int pageSize) {
        ConfigManager.getInstance().pvpWithDrawList(currentPage, pageSize);
    }

    public void pvpAdReport(int type) {
        ConfigManager.getInstance().pvpAdReport(type);
    }

    public void pvpBindWX(String openId, String unionId, String accessToken) {
        ConfigManager.getInstance().pvpBindWX(openId, unionId, accessToken);
    }

    /**
     * Code 25 path. Logs and sends paramString and pro joined by a decoded separator.
     */
    public void coolSplashCallUnity(String paramString, String pro) {
        LogHelper.logDebug(this.TAG, CipherStringsKt.decode(new byte[]{}, 48) + paramString
                + CipherStringsKt.decode(new byte[]{}, 20) + pro);
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 96),
                CipherStringsKt.decode(new byte[]{}, 95),
                paramString + CipherStringsKt.decode(new byte[]{}, 218) + pro);
    }

    /**
     * Goes through CurrentActivityHolder, which init() points at this activity, rather than
     * through ConfigManager.
     */
    public void showYXDebugDialog() {
        CurrentActivityHolder.getInstance().showDebugDialog();
    }

    /**
     * 游戏内设置是否隐藏广告标志
     */
    public void setHideAdFlag(int flag) {
        ConfigManager.getInstance().setHideAdFlag(flag);
    }

    public int getHideAdFlag() {
        return ConfigManager.getInstance().getHideAdFlag();
    }

    /**
     * XYX 根据广告类型和位置返回参数
     */
    public String getAdPositionParam(String type, String position) {
        return ConfigManager.getInstance().getAdPositionParam(type, position);
    }

    /**
     * Code 26 path. Unlike most helpers here, the payload begins with a decoded prefix before
     * branchId.
     */
    public void unshippedCallUnity(String branchId, String oderInfo) {
        LogHelper.logDebug(TAG, XorStringDecoder.decode(new byte[]{}, 58) + branchId
                + CipherStringsKt.decode(new byte[]{}, 178) + oderInfo);
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 21),
                CipherStringsKt.decode(new byte[]{}, 173),
                CipherStringsKt.decode(new byte[]{}, 177) + branchId + XorStringDecoder.decode(new byte[]{}, 51) + oderInfo);
    }

    public void TJChargeResult(String ChargeResult) {
        ConfigManager.getInstance().TJChargeResult(ChargeResult);
    }

    public int getChargeStatus() {
        return ConfigManager.getInstance().getChargeStatus();
    }

    public int getButtonType(int type) {
        return ConfigManager.getInstance().getButtonType(type);
    }

    public String getOpenGLVersion() {
        return ConfigManager.getInstance().getOpenGLVersion();
    }

    public String getTasksActvitys() {
        return ConfigManager.getInstance().getTasksActvitys();
    }

    public void setGameSystemUrl(String url) {
        // Supplies a decoded default type. The two-argument overload lets the caller choose the
        // type.
        ConfigManager.getInstance().setGameSystemUrl(url, CipherStringsKt.decode(new byte[]{}, 198));
    }

    public int getIsHarmonyOs() {
        return ConfigManager.getInstance().getIsHarmonyOs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The orientation is requested before super.onCreate, so the Unity player is created
            // under it. Any exception is swallowed and the activity keeps its existing orientation
            // setting.
            int orientation = PromoManager.getInstance().getOrientation();
            setRequestedOrientation(orientation);
        }catch (Exception e){
        }
        // Resets the hotspot counters for this instance before any click can reach the listener
        // created in test().
        clickStartTime = 0;
        clickCount = 0;
        super.onCreate(savedInstanceState);
        // Registering with EventBus before init() and gameLifecycle.onCreate means CodedArgs
        // posted while they run can already be delivered. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // init() must run before gameLifecycle.onCreate and before onPause, onResume or key
        // events, because those read gameManager.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);

        boolean hideUpdateWin = false;
        // An exception from PromoManager is swallowed, and the steps after the failing call are
        // skipped. For example, if shouldHideUpdateWin throws, the force-update flag is never set.
        try {
            hideUpdateWin = PromoManager.getInstance().shouldHideUpdateWin();
            if (hideUpdateWin) {
                hideUpdateWin();
            }
            boolean force = PromoManager.getInstance().isForceUpdate();
            if (force) {
                ConfigManager.getInstance().setForceUpdate(force);
            }
        }catch (Exception e){
        }
        // The exit callback destroys mUnityPlayer, the player field inherited from
        // UnityPlayerActivity. Nothing here finishes the activity.
        ConfigManager.getInstance().setExitCallBack(new ConfigManager.ExitCallback() {
            @Override
            public void onExit() {
                LogHelper.logInfo(UnityGameActivity.this.TAG, CipherStringsKt.decode(new byte[]{}, 215));
                mUnityPlayer.destroy();
            }
        });
    }

    public void hideUpdateWin() {
        ConfigManager.getInstance().hideUpdateWin();
    }

    public void sumbitRankData(String levelid, int vv2, int vv3, int vv4, int vv5) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().sumbitRankData(levelid, vv2, vv3, vv4, vv5);
            }
        });
    }

    /**
     * State for the hotspot listener in test(). clickCount counts clicks in the current window,
     * and clickStartTime is the millisecond time of the window's first click, with 0 meaning no
     * window has started.
     */
    private int clickCount;
    private long clickStartTime;

    /**
     * Registers this activity with CurrentActivityHolder and caches the ConfigManager singleton in
     * gameManager. It then gives the singleton this context and adds it as an observer of the
     * registry owned by gameLifecycle.
     */
    public void init() {
        CurrentActivityHolder.getInstance().setActivityRef(this);

        gameManager = ConfigManager.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. EventBus then unregisters so no further subscriber calls
        // reach this activity, and gameLifecycle is notified last.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Disables keys while paused, so onKeyDown and onKeyUp return false until onResume enables
        // them again.
        gameManager.setKeyEnable(false,0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables keys according to gameManager.isKey(), passing 600 where onPause passes 0.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calls onWindowFocusChanged(true) directly, so gameLifecycle sees a focus gain on every
        // resume, whether or not the system delivers one.
        onWindowFocusChanged(true);
        // test() adds the debug hotspot view through addContentView on each resume.
        test();
    }

    @Override
    public void onStop() {
        super.onStop();
        // As in the other lifecycle callbacks, the superclass runs before gameLifecycle is
        // notified.
        gameLifecycle.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards with this activity as the first argument, after the superclass has handled the
        // result.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Returning the dispatcher's registry makes gameLifecycle the single source of lifecycle
        // state for observers such as ConfigManager.
        return gameLifecycle.getLifecycleRegistry();
    }

    public boolean grantedPermission(String permission) {
        return ConfigManager.getInstance().grantedPermission(permission);
    }

    public void requestPermissions(String permission) {
        ConfigManager.getInstance().requestPermissions(permission);
    }

    /**
     * 手机编号
     */
    public String getImei() {
        return ConfigManager.getInstance().getImei();
    }

    public String getOaid() {
        return ConfigManager.getInstance().getOaid();
    }

    public String getUuid() {
        return ConfigManager.getInstance().getUuid();
    }

    /**
     * 地址
     */
    public String getIp() {
        return ConfigManager.getInstance().getIp();
    }

    /**
     * 国家
     */
    public String getCountry() {
        return ConfigManager.getInstance().getCountry();
    }

    /**
     * 城市
     */
    public String getCity() {
        return ConfigManager.getInstance().getCity();
    }

    /**
     * 安全区域
     */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return ConfigManager.getInstance().getScreenSafeRect();
    }

    public long getElapsedRealtime() {
        return ConfigManager.getInstance().getElapsedRealtime();
    }

    public String getAppid() {
        return ConfigManager.getInstance().getAppid();
    }

    public String getPrjid() {
        return ConfigManager.getInstance().getPrjid();
    }

    public String getAppKey() {
        return ConfigManager.getInstance().getAppKey();
    }

    public String getSubChannel() {
        return ConfigManager.getInstance().getSubChannel();
    }

    public String getNativeData(String key) {
        return ConfigManager.getInstance().getNativeData(key);
    }

    public int getVideoLimitOpenNum() {
        return ConfigManager.getInstance().getVideoLimitOpenNum();
    }

    /**
     * 检测是否存在模块
     */
    public boolean isExistModule(String packageName) {
        // Unlike its neighbours, this reads the gameManager field, so it returns a result only
        // after init() has assigned it.
        return gameManager.isExistModule(packageName);
    }

    public int openZfbDp() {
        // Reads a bundled asset, named by a decoded constant, through getAssetsFileData. Its
        // contents become the argument passed to openDeepLink.
        String code = getAssetsFileData(XorStringDecoder.decode(new byte[]{}, 75));
        return ConfigManager.getInstance().openDeepLink(code);
    }

    public void setAccountId(String accountId) {
        ConfigManager.getInstance().setAccountId(accountId);
    }

    /**
     * 关闭广告
     */
    public void closeAd(String adKey) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().closeAd(adKey);
            }
        });
    }

    public void openAuth() {
        ConfigManager.getInstance().openAuth();
    }

    public int authState() {
        return ConfigManager.getInstance().authState();
    }

    public String getBuyChannel() {
        return ConfigManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return ConfigManager.getInstance().getBuyUserId();
    }

    public void openNewIntegralActivity(String url) {
        ConfigManager.getInstance().openNewIntegralActivity(url);
    }

    public void getIntegralData() {
        ConfigManager.getInstance().getIntegralData();
    }

    public void openIntegralActivity() {
        ConfigManager.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivityV3(String channelId) {
        ConfigManager.getInstance().openNewIntegralActivityV3(channelId);
    }

    public void openYsAd(String eventName, int which, int videoid, int num, int which2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openYsAd(eventName, which, num, which2);
            }
        });
    }

    public void reportIntegral(String integral) {
        ConfigManager.getInstance().reportIntegral(integral);
    }

    public String getWifiSSID() {
        return ConfigManager.getInstance().getWifiSSID();
    }

    public void reportUserGameInfo(String status, String questId, int hasQuestion, String platform, String msg, String questType, int questDel, int answerComplete, String msg0) {
        ConfigManager.getInstance().reportUserGameInfo(status, questId, hasQuestion, platform, msg, questType, questDel, answerComplete, msg0);
    }

    public void requestApkUpdateCallUnity(String updateCallback) {
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 104),
                CipherStringsKt.decode(new byte[]{}, 140), updateCallback);
    }

    public void shockPhoneTime(long time) {
        ConfigManager.getInstance().shockPhoneTime(time);
    }

    public void setCommonParameter(String paramsJson) {
        ConfigManager.getInstance().setCommonParameter(paramsJson);
    }

    public void requestIntegralDataCallUnity(String type, String integralCount) {
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 131),
                XorStringDecoder.decode(new byte[]{}, 227),
                type + CipherStringsKt.decode(new byte[]{}, 154) + integralCount);
    }

    public void requestNetCashInfoCallUnity(int netCash, String status, String withdrawalLeft) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 28),
                CipherStringsKt.decode(new byte[]{}, 148),
                netCash + XorStringDecoder.decode(new byte[]{}, 189) + status
                        + CipherStringsKt.decode(new byte[]{}, 253) + withdrawalLeft);
    }

    public void setNodeInfo(String content) {
        ConfigManager.getInstance().setNodeInfo(content);
    }

    public String getAutoNodeInfo() {
        return ConfigManager.getInstance().getAutoNodeInfo();
    }

    public void requestGetNodeInfoCallUnity() {
        LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 138), XorStringDecoder.decode(new byte[]{}, 253));
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 234),
                XorStringDecoder.decode(new byte[]{}, 98), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 178),
                CipherStringsKt.decode(new byte[]{}, 64), "");
    }

    /**
     * Passes 0 as the second argument, the same value onPause uses when disabling keys.
     */
    public void setKeyEnable(boolean enable) {
        ConfigManager.getInstance().setKeyEnable(enable, 0);
    }

    public void share(HashMap<String,String> content) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().share(content);
            }
        });
    }

    public void showToast(String content) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().showToast(content);
            }
        });
    }

    public void showTipDialog(String content, String number) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().showTipDialog(content, number);
            }
        });
    }

    /**
     * XYX 是否
     * 存在某种类型的广告位
     */
    public boolean isAdTypeExist(String type) {
        return ConfigManager.getInstance().isAdTypeExist(type);
    }

    public boolean isBillingPointExist(String type) {
        return ConfigManager.getInstance().isBillingPointExist(type);
    }

    public void share(String content) {
        try {
            // Parses the JSON on the calling thread; only the ConfigManager call is deferred
            // through MainThreadRunner. Invalid JSON is printed and nothing is shared, and
            // non-string values become text through getString.
            JSONObject jsonObject = new JSONObject(content);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String,String> params = new HashMap<>();
            while (keys.hasNext()){
                String key = keys.next();
                params.put(key, jsonObject.getString(key));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ConfigManager.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLanguage() {
        return ConfigManager.getInstance().getLanguage();
    }

    /**
     * Each orderPay overload, like this one, wraps its ConfigManager call in a Runnable for
     * MainThreadRunner. They differ only in which payment fields they carry.
     */
    public void orderPay(int payValue) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue);
            }
        });
    }

    public void d(String tag, String message) {
        ConfigManager.getInstance().d(tag, message);
    }

    public void openActivityWeb(String url, String type) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openActivityWeb(url, type);
            }
        });
    }

    public void openDialogWeb(String url, String type) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openDialogWeb(url, type);
            }
        });
    }

    public int getNetState() {
        return ConfigManager.getInstance().getNetState();
    }

    /**
     * XYX 处理权限后的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Maps the outcome to a number for requestPermissionsCallUnity. It is 0 when every
        // permission was granted, 1 when one was denied and no rationale would be shown, 2 when a
        // rationale would be shown, and 3 for any request code other than 1. Example: request code
        // 1 with [GRANTED, DENIED] and no rationale gives 1.
        if (requestCode == 1) {
            boolean shouldShowRequest = false;
            // Below API 23, request code 1 sends nothing to Unity and only reaches the superclass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        shouldShowRequest = true;
                    }
                }
                if (!shouldShowRequest) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else {
                    // The rationale check looks only at permissions[0].
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }
            }
        } else {
            // Other request codes are reported with 3 and return early, so
            // super.onRequestPermissionsResult is not called for them.
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both services are static fields of ServiceRegistry that may be unset, so each is
        // null-checked before being told about the change.
        ConfigurableService configurableService = ServiceRegistry.configurableService;
        if (configurableService != null) {
            configurableService.onConfigChanged();
        }
        ProcessService processService = ServiceRegistry.processService;
        if (processService != null) {
            processService.onConfigChanged();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed. The back key only triggers gameLifecycle.reset(), so
        // it does not finish the activity through the superclass.
        gameLifecycle.reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When keys are disabled, returning false skips the superclass handling and reports the
        // event as not consumed. onKeyUp applies the same rule.
        boolean isKeyEnable = gameManager.getKeyEnable();
        if (!isKeyEnable) {
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isKeyEnable = gameManager.getKeyEnable();
        if (!isKeyEnable) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Also invoked directly from onResume with true, so gameLifecycle can see repeated focus
        // gains.
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        LogHelper.logInfo(TAG, CipherStringsKt.decode(new byte[]{}, 10));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String event) {
        // Checks the event against three decoded markers in order and acts on the first one it
        // contains. It splits on a decoded separator and forwards element 1, sending it raw in the
        // first branch and after a decoded prefix in the other two. A string that matches no
        // marker is ignored. The event must contain the separator, since element 1 of the split is
        // read.
        if (!TextUtils.isEmpty(event) && event.contains(CipherStringsKt.decode(new byte[]{}, 229))) {
            // String.split treats its argument as a regular expression, so the decoded separator
            // is interpreted as a pattern.
            String value = event.split(XorStringDecoder.decode(new byte[]{}, 172))[1];
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 160),
                    XorStringDecoder.decode(new byte[]{}, 0), value);
        } else if (!TextUtils.isEmpty(event) && event.contains(XorStringDecoder.decode(new byte[]{}, 26))) {
            String value = event.split(XorStringDecoder.decode(new byte[]{}, 120))[1];
            UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 63),
                    XorStringDecoder.decode(new byte[]{}, 24),
                    CipherStringsKt.decode(new byte[]{}, 105) + value);
        } else if (!TextUtils.isEmpty(event) && event.contains(CipherStringsKt.decode(new byte[]{}, 121))) {
            String value = event.split(CipherStringsKt.decode(new byte[]{}, 247))[1];
            UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 238),
                    XorStringDecoder.decode(new byte[]{}, 18),
                    XorStringDecoder.decode(new byte[]{}, 62) + value);
        }
    }

    public String getHostUrl(String value, String methodName) {
        return ConfigManager.getInstance().getHostUrl(value, methodName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs codedArgs) {
        // Dispatches on the code, casting args to the types each helper expects; a mismatched
        // element throws ClassCastException inside this subscriber. Codes with no case, such as
        // 10, 19 or anything above 31, reach default and do nothing.
        if (codedArgs != null) {
            Object[] args = codedArgs.getArgs();
            switch (codedArgs.getCode()) {
                case 0:
                    // Casts such as (boolean) args[0] unbox the wrapper, so a null element throws
                    // NullPointerException.
                    loginResultCallUnity((boolean) args[0]);
                    break;
                // Codes 1 and 2 share one handler, so replies from getUserInfo and
                // loginAndGetUserInfo reach Unity the same way.
                case 1:
                case 2: {
                    getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
                    break;
                }
                case 3: {
                    requestPushInfoCallUnity((boolean) args[0]);
                    break;
                }
                case 4: {
                    requestGameParamCallUnity((String) args[0], (int) args[1]);
                    break;
                }
                case 5: {
                    requestCashInfoCallUnity((int) args[0], (int) args[1], (String) args[2]);
                    break;
                }
                case 6: {
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 7: {
                    requestNetCashInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 8: {
                    requestInviteInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 9: {
                    requestGetSceneNameCallUnity();
                    break;
                }
                case 11: {
                    PayResultCallUnity((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                    break;
                }
                case 12: {
                    requestHbGroupInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 13: {
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 14: {
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 15: {
                    requestPvpInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                }
                case 16: {
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 17: {
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                }
                case 18: {
                    requestGetNodeInfoCallUnity();
                    break;
                }
                case 20: {
                    onAdStart((boolean) args[0], (String) args[1]);
                    break;
                }
                case 21: {
                    msgAdResultCall((String) args[0]);
                    break;
                }
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23: {
                    reportUserDataCallUnity((String) args[0], (int) args[1], (String) args[2]);
                    break;
                }
                case 24: {
                    authCertifyCallUnity((String) args[0]);
                    break;
                }
                case 25: {
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 26: {
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                }
                case 27: {
                    questionnaireUnity((boolean) args[0]);
                    break;
                }
                case 28:
                    // Codes 28 and 29 both end in accountLevelUnity with the first argument.
                    accountLevelUnity((String) args[0]);
                    break;
                case 29: {
                    accountLevelUnity((String) args[0]);
                    break;
                }
                case 30: {
                    abConfigCallUnity((String) args[0]);
                    break;
                }
                case 31: {
                    // All three branches pass the first three args on. The middle branch
                    // substitutes empty channel and openId, so for its codes args needs only three
                    // elements, while the other two branches read args[3] and args[4].
                    String code = (String) args[0];
                    if (code.equals(XorStringDecoder.decode(new byte[]{}, 68)) || code.equals(XorStringDecoder.decode(new byte[]{}, 212))) {
                        ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
                    } else if (code.equals(CipherStringsKt.decode(new byte[]{}, 39)) || code.equals(CipherStringsKt.decode(new byte[]{}, 239))) {
                        ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], "", "");
                    } else {
                        ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4]);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Code 20 path. Boolean.toString gives lowercase true or false ahead of the separator and
     * adKey.
     */
    public void onAdStart(boolean shown, String adKey) {
        String msg = Boolean.toString(shown) + XorStringDecoder.decode(new byte[]{}, 200) + adKey;
        LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 107), CipherStringsKt.decode(new byte[]{}, 118) + msg);
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 128),
                XorStringDecoder.decode(new byte[]{}, 32), msg);
    }

    /**
     * Code 27 path. Sends the boolean as lowercase text through concatenation with the empty
     * string.
     */
    public void questionnaireUnity(boolean success) {
        LogHelper.logDebug(TAG, CipherStringsKt.decode(new byte[]{}, 64) + success);
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 155),
                XorStringDecoder.decode(new byte[]{}, 28), "" + success);
    }

    /**
     * Code 23 path. Builds param#result#msg with a literal # separator. result is one of two
     * decoded strings, chosen by whether reportCode is 0; any non-zero code, negative ones
     * included, picks the second.
     */
    public void reportUserDataCallUnity(String param, int reportCode, String msg) {
        LogHelper.logDebug(TAG, msg);
        String result = (reportCode == 0 ? CipherStringsKt.decode(new byte[]{}, 62) : CipherStringsKt.decode(new byte[]{}, 228));
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 184),
                XorStringDecoder.decode(new byte[]{}, 14), param + "#" + result + "#" + msg);
    }

    /**
     * Passes empty strings for all five values to the same ConfigManager method that
     * ohayooInitCallBack uses for its first two markers.
     */
    public void ohayooSetInitCallback() {
        ConfigManager.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    /**
     * The reply returns through EventBus code 1, which event(CodedArgs) hands to
     * getUserInfoResultCallUnity on the main thread.
     */
    public void getUserInfo(int valueType) {
        ConfigManager.getInstance().getUserInfo(valueType, new ConfigManager.ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, String message) {
                EventBus.getDefault().post(new CodedArgs(1, isSuccess, message));
            }
        });
    }

    /**
     * Sends message with one of two decoded suffixes, so Unity can tell success from failure by
     * the end of the string.
     */
    public void getUserInfoResultCallUnity(boolean success, String message) {
        String msg = "";
        if (success) {
            msg = message + CipherStringsKt.decode(new byte[]{}, 158);
        } else {
            msg = message + XorStringDecoder.decode(new byte[]{}, 201);
        }
        LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 73), CipherStringsKt.decode(new byte[]{}, 140) + msg);
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 208),
                CipherStringsKt.decode(new byte[]{}, 240), msg);
    }

    /**
     * Formats eight fields of record with a decoded format string and sends the result, then sends
     * record.toString() as a second message. The argument order must match the format's
     * placeholders, so reordering them changes what Unity receives.
     */
    public void AdResultCall(boolean success, ItemRecord record) {
        String msg = String.format(XorStringDecoder.decode(new byte[]{}, 0), record.getId(), success,
                record.getCount(), record.getTitle(), record.getDescription(), record.getUrl(), record.getNote(),
                record.isEnabled());
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 77),
                CipherStringsKt.decode(new byte[]{}, 221), msg);
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 43),
                XorStringDecoder.decode(new byte[]{}, 130), record.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ItemRecord record) {
        if (record != null) {
            String resId = record.getId();
            String adType = record.getKind();
            int errCode = record.getType();
            LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 139),
                    CipherStringsKt.decode(new byte[]{}, 12) + record.getSize() + CipherStringsKt.decode(new byte[]{}, 205) + resId);
            if (record.getSize() == 0) {
                AdClickedCall(resId);
            } else if (record.getSize() == 3 && !adType.equals(CipherStringsKt.decode(new byte[]{}, 198))) {
                LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 134), CipherStringsKt.decode(new byte[]{}, 202) + errCode);
                if (errCode == 0) {
                    AdResultCall(true, record);
                } else {
                    AdResultCall(false, record);
                }
            }
        }
    }

    public void AdClickedCall(String deepLink) {
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 101),
                CipherStringsKt.decode(new byte[]{}, 188), deepLink);
    }

    public void msgAdResultCall(String msg) {
        LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 0), XorStringDecoder.decode(new byte[]{}, 73) + msg);
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 74),
                CipherStringsKt.decode(new byte[]{}, 201), msg);
    }

    /**
     * Code 0 path. Maps the boolean to one of two decoded strings before sending.
     */
    public void loginResultCallUnity(boolean result) {
        String msg = "";
        if (result) {
            msg = XorStringDecoder.decode(new byte[]{}, 108);
        } else {
            msg = CipherStringsKt.decode(new byte[]{}, 78);
        }
        UnityPlayer.UnitySendMessage(CipherStringsKt.decode(new byte[]{}, 85),
                XorStringDecoder.decode(new byte[]{}, 37), msg);
    }

    /**
     * Static, so it can be called without an instance; it reaches ConfigManager only through
     * getInstance.
     */
    public static void contentLayoutMoveUp() {
        ConfigManager.getInstance().contentLayoutMoveUp();
    }

    public void OpenWebGLGame(String url) {
        ConfigManager.getInstance().OpenWebGLGame(url);
    }

    public void TJCustomEvent(String title) {
        ConfigManager.getInstance().TJCustomEvent(title);
    }

    public void TJEventValue(String title, HashMap<String, String> params, int value) {
        ConfigManager.getInstance().TJEventValue(title, params, value);
    }

    public void TJPay(double value1, double value2, int channel) {
        ConfigManager.getInstance().TJPay(value1, value2, channel);
    }

    public void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().applicationExit();
            }
        });
    }

    public void cashMoney(int type, String account, String name, float money, int channel) {
        ConfigManager.getInstance().cashMoney(type, account, name, money, channel);
    }

    public void certification(String name, String idCard) {
        ConfigManager.getInstance().certification(name, idCard);
    }

    public String consumePayOrder(String tradeId) {
        return ConfigManager.getInstance().consumePayOrder(tradeId);
    }

    public void downloadApp(String url) {
        ConfigManager.getInstance().downloadApp(url);
    }

    public void gameSystemLogin(String userId, String PlatformId, String account, String devicecode, int sex, int age, int level, int serverId, HashMap<String, String> userData, String energy, String phoneNo, String email) {
        ConfigManager.getInstance().gameSystemLogin(1001, userId, PlatformId, account, devicecode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    public String getAndroidId() {
        return ConfigManager.getInstance().getAndroidId();
    }

    public String getAppName() {
        return ConfigManager.getInstance().getAppName();
    }

    public int getBannerHeight(String adKey) {
        return ConfigManager.getInstance().getBannerHeight(adKey);
    }

    public void getBlackConfig(String config) {
        ConfigManager.getInstance().getBlackConfig(config);
    }

    public String getCLsn() {
        return ConfigManager.getInstance().getCLsn();
    }

    public String getConfigVigameValue(String code) {
        return ConfigManager.getInstance().getConfigVigameValue(code);
    }

    public boolean getConsumeOrderSwitch() {
        return ConfigManager.getInstance().getConsumeOrderSwitch();
    }

    public String getCustomSwitch(String key) {
        return ConfigManager.getInstance().getCustomSwitch(key);
    }

    public void getGameNoticeConfig() {
        ConfigManager.getInstance().getGameNoticeConfig();
    }

    public String getImsi() {
        return ConfigManager.getInstance().getImsi();
    }

    public String getLsn() {
        return ConfigManager.getInstance().getLsn();
    }

    public int getMusicVolume() {
        return ConfigManager.getInstance().getMusicVolume();
    }

    public int getSurveyResState() {
        return ConfigManager.getInstance().getSurveyResState();
    }

    public void getSurveyWinConfig() {
        ConfigManager.getInstance().getSurveyWinConfig();
    }

    public String getUpdateInfo() {
        return ConfigManager.getInstance().getUpdateInfo();
    }

    public boolean isPatch() {
        return ConfigManager.getInstance().isPatch();
    }

    public boolean isSupportSocialAgent(int agentType) {
        return ConfigManager.getInstance().isSupportSocialAgent(agentType);
    }

    /**
     * The callback posts CodedArgs code 0 carrying isSuccess, which event(CodedArgs) turns into
     * loginResultCallUnity on the main thread.
     */
    public void login(int loginType) {
        ConfigManager.getInstance().login(loginType, new ConfigManager.ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, String message) {
                EventBus.getDefault().post(new CodedArgs(0, isSuccess));
            }
        });
    }

    /**
     * Posts code 2 with both values; event(CodedArgs) handles it exactly like code 1.
     */
    public void loginAndGetUserInfo(int loginType) {
        ConfigManager.getInstance().loginAndGetUserInfo(loginType, new ConfigManager.ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess, String message) {
                EventBus.getDefault().post(new CodedArgs(2, isSuccess, message));
            }
        });
    }

    public void netCashAwardCoins(int coins) {
        ConfigManager.getInstance().netCashAwardCoins(coins);
    }

    public void netCashBindAL(String account) {
        ConfigManager.getInstance().netCashBindAL(account);
    }

    public void netCashBindWX(String openId, String unionId, String nickName, String headImgUrl) {
        ConfigManager.getInstance().netCashBindWX(openId, unionId, nickName, headImgUrl);
    }

    public void netCashCustomWithDraw(String type, float money) {
        ConfigManager.getInstance().netCashCustomWithDraw(type, money);
    }

    public void netCashEnterWallet() {
        ConfigManager.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        ConfigManager.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String type, String id, float money) {
        ConfigManager.getInstance().netCashGetNewWithDraw(type, id, money);
    }

    public void netCashGetPiggly() {
        ConfigManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        ConfigManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String type) {
        ConfigManager.getInstance().netCashGetRecordRequire(type);
    }

    public void netCashGetRequireWithDraw(String type, String id, int money) {
        ConfigManager.getInstance().netCashGetRequireWithDraw(type, id, money);
    }

    public void netCashGetUserInfo(String openId, String nickName) {
        ConfigManager.getInstance().netCashGetUserInfo(openId, nickName);
    }

    public void netCashGetWithDrawConfig() {
        ConfigManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int id, float money) {
        // Fills the type argument with a decoded constant. The three-argument overload further
        // down lets the caller supply it.
        ConfigManager.getInstance().netCashLimitWithdraw(XorStringDecoder.decode(new byte[]{}, 224), id, money);
    }

    public void netCashLogin() {
        ConfigManager.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int type, String id, int coins) {
        ConfigManager.getInstance().netCashQuickAward(type, id, coins);
    }

    public void netCashWXLogin(String openId, String unionId, String nickName, String headImgUrl) {
        ConfigManager.getInstance().netCashWXLogin(openId, unionId, nickName, headImgUrl);
    }

    public void netCashWithDrawCoins(String type, int coins, float money) {
        ConfigManager.getInstance().netCashWithDrawCoins(type, coins, money);
    }

    public void netCashWithdraw(int id, float money) {
        // Same pattern as netCashLimitWithdraw(int, float): a decoded type is filled in, and the
        // overload below takes it explicitly.
        ConfigManager.getInstance().netCashWithdraw(CipherStringsKt.decode(new byte[]{}, 54), id, money);
    }

    public void openAd(String adKey) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openAd(adKey);
            }
        });
    }

    public void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openAppraise();
            }
        });
    }

    public void openDB() {
        ConfigManager.getInstance().openDB();
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openFeedback();
            }
        });
    }

    public void openMarket(String packageName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openMarket(packageName);
            }
        });
    }

    public void openMarketPlus(String packageName, String marketName) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openMarketPlus(packageName, marketName);
            }
        });
    }

    public void openMiniProgram(String programId, String path) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openMiniProgram(programId, path);
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openMoreGame();
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String url) {
        ConfigManager.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(String url) {
        ConfigManager.getInstance().openQuestionnaire(url);
    }

    public void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String url) {
        ConfigManager.getInstance().openSurveyH5(url);
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void orderPayWithType(int payValue, int payType, int price, String payDesc) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPayWithType(payValue, payType, price, payDesc);
            }
        });
    }

    public boolean redeemEnable() {
        return ConfigManager.getInstance().redeemEnable();
    }

    public void reportAbTestAction(String action) {
        ConfigManager.getInstance().reportAbTestAction(action);
    }

    /**
     * Code 8 path. Joins result, message and inviteInfo with two decoded separators.
     */
    public void requestInviteInfoCallUnity(int result, String message, String inviteInfo) {
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 252),
                XorStringDecoder.decode(new byte[]{}, 191),
                result + CipherStringsKt.decode(new byte[]{}, 186) + message
                        + CipherStringsKt.decode(new byte[]{}, 161) + inviteInfo);
    }

    /**
     * Code 3 path. Maps the boolean to one of two decoded strings.
     */
    public void requestPushInfoCallUnity(boolean result) {
        String msg = result
                ? CipherStringsKt.decode(new byte[]{}, 145) : XorStringDecoder.decode(new byte[]{}, 223);
        UnityPlayer.UnitySendMessage(XorStringDecoder.decode(new byte[]{}, 224),
                CipherStringsKt.decode(new byte[]{}, 215), msg);
    }

    public void setAuthForceClose(boolean forceClose) {
        ConfigManager.getInstance().setAuthForceClose(forceClose);
    }

    public void setDebug(boolean isDebug) {
        ConfigManager.getInstance().setDebug(isDebug);
    }

    public void setGameName(String gameName) {
        ConfigManager.getInstance().setGameName(gameName);
    }

    public void showCdKeyDialog(String cdkey) {
        ConfigManager.getInstance().showCdKeyDialog(cdkey);
    }

    public void showPayFailDialog() {
        ConfigManager.getInstance().showPayFailDialog();
    }

    public void useCDKey(String cdkey) {
        ConfigManager.getInstance().useCDKey(cdkey);
    }

    public void xyxAdClickExposure(boolean isClick, String adKey) {
        ConfigManager.getInstance().xyxAdClickExposure(isClick, adKey);
    }

    public void TJBonus(String itemId, int itemCount, double bonus, int couponCount) {
        ConfigManager.getInstance().bonus(itemId, itemCount, bonus, couponCount);
    }

    /**
     * Parses value1 and value3 as doubles before delegating. Malformed or null text throws to the
     * caller, as in the string-based TJPay.
     */
    public void TJPayAndBuy(String value1, String value2, int channel, String value3, int value4) {
        ConfigManager.getInstance().TJPayAndBuy(Double.parseDouble(value1), value2, channel, Double.parseDouble(value3), value4);
    }

    /**
     * Overload that takes userData as a String instead of a HashMap, chosen by argument type. It
     * keeps code 1001 and the empty user id.
     */
    public void gameSystemLogin(String PlatformId, String account, String devicecode, int sex, int age, int level, int serverId, String userData, String energy, String phoneNo, String email) {
        ConfigManager.getInstance().gameSystemLogin(1001, "", PlatformId, account, devicecode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    /**
     * String-userData counterpart of gameSystemQuery, keeping code 1002 and the caller's userId.
     */
    public void gameSystemQuery(String userId, String PlatformId, String account, String devicecode, int sex, int age, int level, int serverId, String userData, String energy, String phoneNo, String email) {
        ConfigManager.getInstance().gameSystemLogin(1002, userId, PlatformId, account, devicecode, sex, age, level, serverId, userData, energy, phoneNo, email);
    }

    public String getDefaultFeeItem(String type) {
        return ConfigManager.getInstance().getDefaultFeeItem(type);
    }

    public String getFeeItemByTypeAndId(int type, String way) {
        return ConfigManager.getInstance().getFeeItemByTypeAndId(type, way);
    }

    public void netCashGetRequireWithDraw(String type, String id, float money) {
        ConfigManager.getInstance().netCashGetRequireWithDraw(type, id, money);
    }

    public void netCashLimitWithdraw(String type, int id, float money) {
        ConfigManager.getInstance().netCashLimitWithdraw(type, id, money);
    }

    public void netCashWithdraw(String type, int id, float money) {
        ConfigManager.getInstance().netCashWithdraw(type, id, money);
    }

    public void openAd(String adKey, int x, int y, int width, int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openAd(adKey, x, y, width, height);
            }
        });
    }

    public void openFeedback(String content) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openFeedback(content);
            }
        });
    }

    public void openYsAd(String eventName, int which, int x, int y, int width, int height) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openYsAdLimitSize(eventName, which, x, y, width, height);
            }
        });
    }

    public void orderPay(int payValue, int price) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue, price);
            }
        });
    }

    /**
     * Unlike the int-code overload of orderPayWithType, this one calls ConfigManager directly on
     * the caller's thread.
     */
    public void orderPayWithType(String payCode, int payType, int price, String payDesc) {
        ConfigManager.getInstance().orderPayWithType(payCode, payType, price, payDesc);
    }

    public void setGameSystemUrl(String url, String type) {
        ConfigManager.getInstance().setGameSystemUrl(url, type);
    }

    public void TJCustomEvent(String title, HashMap<String, String> params) {
        ConfigManager.getInstance().TJCustomEvent(title, params);
    }

    /**
     * Fills every other field with 0 or an empty string and keeps code 1002, so only userId
     * carries information.
     */
    public void gameSystemQuery(String userId) {
        ConfigManager.getInstance().gameSystemLogin(1002, userId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    /**
     * Two-argument form of openFeedback, deferred through MainThreadRunner like the zero- and
     * one-argument forms.
     */
    public void openFeedback(String content, String contact) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().openFeedback(content, contact);
            }
        });
    }

    public void orderPay(int payValue, String userData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue, userData);
            }
        });
    }

    public void orderPay(int payValue, int price, String userData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue, price, userData);
            }
        });
    }

    public void orderPay(int payValue, int payType, int price, String userData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue, payType, price, userData);
            }
        });
    }

    public void orderPay(int payValue, int price, String payName, String payDesc, int payType, String userData,
            String extra1, String extra2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue, price, payName, payDesc, payType, userData, extra1, extra2);
            }
        });
    }

    public void orderPay(int payValue, int price, String payName, String payDesc, int payType, String userData,
            String extra1, String extra2, String extra3) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue, price, payName, payDesc, payType, userData, extra1, extra2, extra3);
            }
        });
    }

    public void orderPay(HashMap<String, String> payParams) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payParams);
            }
        });
    }

    public void orderPay(int payValue, HashMap<String, String> payParams) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payValue, payParams);
            }
        });
    }

    public void orderPay(String payCode) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payCode);
            }
        });
    }

    public void orderPay(String payCode, int price) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payCode, price);
            }
        });
    }

    public void orderPay(String payCode, String userData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payCode, userData);
            }
        });
    }

    public void orderPay(String payCode, int price, String userData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payCode, price, userData);
            }
        });
    }

    public void orderPay(String payCode, int payType, int price, String userData) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payCode, payType, price, userData);
            }
        });
    }

    public void orderPay(String payCode, int price, String payName, String payDesc, int payType, String userData,
            String extra1, String extra2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payCode, price, payName, payDesc, payType, userData, extra1, extra2);
            }
        });
    }

    public void orderPay(String payCode, int price, String payName, String payDesc, int payType, String userData,
            String extra1, String extra2, String extra3) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().orderPay(payCode, price, payName, payDesc, payType, userData, extra1, extra2, extra3);
            }
        });
    }
}
