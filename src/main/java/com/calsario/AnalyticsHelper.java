package com.calsario;

import android.text.TextUtils;

import com.talmetec.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.analytics.SdkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计分析工具类
 */
public final class AnalyticsHelper {

    /**
     * 提交带数值的事件
     */
    public static void trackEventValue(String eventId, HashMap<String, String> level, int messageData) {
        AnalyticsManager.getInstance().eventValue(SdkManager.getSharedInstance().getContext(), eventId, level, messageData);
    }

    /**
     * 跟踪失败
     */
    public static void trackFailLevel(String level, String eventId) {
        AnalyticsManager.getInstance().failLevel(level, eventId);
    }

    /**
     * 追踪首次启动，上报参数表中的键
     */
    public static void trackFirstLaunch(HashMap<String, String> level) {
        Set<String> keys = level.keySet();
        ArrayList<String> keyList = new ArrayList<String>();
        keyList.addAll(keys);
        AnalyticsManager.getInstance().setFirstLaunchEvent(SdkManager.getSharedInstance().getContext(), keyList);
    }

    /**
     * 通过id跟踪登录
     */
    public static void trackProfileSignInWithId(String eventName, String uid) {
        AnalyticsManager.getInstance().profileSignIn(eventName, uid);
    }

    /**
     * 跟踪设置玩家等级
     */
    public static void setPlayerLevel2(int level) {
        AnalyticsManager.getInstance().setPlayerLevel(level);
    }

    /**
     * 跟踪购买
     */
    public static void trackBuy(String goodsId, int eventId, double lost) {
        AnalyticsManager.getInstance().buy(goodsId, eventId, lost);
    }

    /**
     * 跟踪开始级别
     */
    public static void trackStartLevel(String level) {
        AnalyticsManager.getInstance().startLevel(level);
    }

    public static void trackEvent(String eventId, String level) {
        AnalyticsManager.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, level);
    }

    public static void trackProfileSignOff() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    /**
     * 跟踪页面结束
     */
    public static void trackPageEnd(String eventId) {
        AnalyticsManager.getInstance().onPageEnd(eventId);
    }

    public static void trackUse(String goodsId, int eventId, double slant) {
        AnalyticsManager.getInstance().use(goodsId, eventId, slant);
    }

    /**
     * 跟踪结束级别
     */
    public static void trackFinishLevel(String level, String eventId) {
        AnalyticsManager.getInstance().finishLevel(level, eventId);
    }

    public static void trackBonus(double messageData, int level) {
        AnalyticsManager.getInstance().bonus(messageData, level);
    }

    /**
     * 跟踪道具奖励
     */
    public static void trackBonusItem(String goodsId, int eventId, double messageData, int level) {
        AnalyticsManager.getInstance().bonus(goodsId, eventId, messageData, level);
    }

    /**
     * 通过eventId和json进行跟踪，json 为空时不上报
     */
    public static void trackEventJson(String eventId, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        HashMap<String, String> level = parseJsonToMap(json);
        AnalyticsManager.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, level);
    }

    /**
     * 跟踪页面开始
     */
    public static void trackPageStart(String eventId) {
        AnalyticsManager.getInstance().onPageStart(eventId);
    }

    /**
     * 跟踪支付
     */
    public static void trackPay(double messageData, double eventId, int slant) {
        AnalyticsManager.getInstance().pay(messageData, eventId, slant);
    }

    /**
     * 跟踪带参数的事件
     */
    public static void trackEventWithParams(String eventId, HashMap<String, String> level) {
        AnalyticsManager.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, level);
    }

    /**
     * 跟踪仅含eventId的事件
     */
    public static void trackEventName(String eventId) {
        AnalyticsManager.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId);
    }

    /**
     * 跟踪带道具信息的支付
     */
    public static void trackPayDetailed(double amount, String goodsId, int eventId, double lost, int level) {
        AnalyticsManager.getInstance().pay(amount, goodsId, eventId, lost, level);
    }

    /**
     * 跟踪登录
     */
    public static void trackProfileSignIn(String eventName) {
        AnalyticsManager.getInstance().profileSignIn(eventName);
    }

    private static HashMap<String, String> parseJsonToMap(String eventId) {
        HashMap<String, String> level = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(eventId)) {

                JSONObject jsonObject = new JSONObject(eventId);
                // names() 对空对象返回 null
                JSONArray name = jsonObject.names();
                for (int i = 0; name != null && i < name.length(); i++) {
                    level.put(name.getString(i), jsonObject.getString(name.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return level;
    }

}
