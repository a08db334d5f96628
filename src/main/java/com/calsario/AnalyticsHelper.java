package com.calsario;

import android.text.TextUtils;

import com.talmetec.plugins.core.Analytics;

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
        Analytics.getInstance().eventValue(SdkManager.getSharedInstance().getContext(), eventId, level, messageData);
    }

    /**
     * 跟踪失败
     */
    public static void trackFailLevel(String level, String eventId) {
        Analytics.getInstance().failLevel(level, eventId);
    }

    /**
     * 追踪首次启动，上报参数表中的键
     */
    public static void trackFirstLaunch(HashMap<String, String> level) {
        Set<String> keys = level.keySet();
        ArrayList<String> keyList = new ArrayList<String>();
        keyList.addAll(keys);
        Analytics.getInstance().setFirstLaunchEvent(SdkManager.getSharedInstance().getContext(), keyList);
    }

    /**
     * 通过id跟踪登录
     */
    public static void trackProfileSignInWithId(String eventName, String uid) {
        Analytics.getInstance().profileSignIn(eventName, uid);
    }

    /**
     * 跟踪设置玩家等级
     */
    public static void setPlayerLevel2(int level) {
        Analytics.getInstance().setPlayerLevel(level);
    }

    /**
     * 跟踪购买
     */
    public static void trackBuy(String goodsId, int eventId, double lost) {
        Analytics.getInstance().buy(goodsId, eventId, lost);
    }

    /**
     * 跟踪开始级别
     */
    public static void trackStartLevel(String level) {
        Analytics.getInstance().startLevel(level);
    }

    public static void trackEvent(String eventId, String level) {
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, level);
    }

    public static void trackProfileSignOff() {
        Analytics.getInstance().profileSignOff();
    }

    /**
     * 跟踪页面结束
     */
    public static void trackPageEnd(String eventId) {
        Analytics.getInstance().onPageEnd(eventId);
    }

    public static void trackUse(String goodsId, int eventId, double slant) {
        Analytics.getInstance().use(goodsId, eventId, slant);
    }

    /**
     * 跟踪结束级别
     */
    public static void trackFinishLevel(String level, String eventId) {
        Analytics.getInstance().finishLevel(level, eventId);
    }

    public static void trackBonus(double messageData, int level) {
        Analytics.getInstance().bonus(messageData, level);
    }

    /**
     * 跟踪道具奖励
     */
    public static void trackBonusItem(String goodsId, int eventId, double messageData, int level) {
        Analytics.getInstance().bonus(goodsId, eventId, messageData, level);
    }

    /**
     * 通过eventId和json进行跟踪，json 为空时不上报
     */
    public static void trackEventJson(String eventId, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        HashMap<String, String> level = parseJsonToMap(json);
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, level);
    }

    /**
     * 跟踪页面开始
     */
    public static void trackPageStart(String eventId) {
        Analytics.getInstance().onPageStart(eventId);
    }

    /**
     * 跟踪支付
     */
    public static void trackPay(double messageData, double eventId, int slant) {
        Analytics.getInstance().pay(messageData, eventId, slant);
    }

    /**
     * 跟踪带参数的事件
     */
    public static void trackEventWithParams(String eventId, HashMap<String, String> level) {
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, level);
    }

    /**
     * 跟踪仅含eventId的事件
     */
    public static void trackEventName(String eventId) {
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId);
    }

    /**
     * 跟踪带道具信息的支付
     */
    public static void trackPayDetailed(double amount, String goodsId, int eventId, double lost, int level) {
        Analytics.getInstance().pay(amount, goodsId, eventId, lost, level);
    }

    /**
     * 跟踪登录
     */
    public static void trackProfileSignIn(String eventName) {
        Analytics.getInstance().profileSignIn(eventName);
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
