/*
 * Static wrappers that forward analytics calls (levels, purchases, item use, bonuses, payments,
 * pages, sign-in and custom events) to the Analytics singleton. Calls that need a Context fetch it
 * from SdkManager's shared instance. Apart from trackFirstLaunch, which reduces its map to key
 * names, and trackEventJson, which first flattens a JSON string into a string map, each method
 * passes its arguments through unchanged. The class keeps no state, so calls may come in any
 * order.
 */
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
    public static void trackEventValue(String eventId, HashMap<String, String> params, int value) {
        // The Context is looked up on every call rather than cached here.
        Analytics.getInstance().eventValue(SdkManager.getSharedInstance().getContext(), eventId, params, value);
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
    public static void trackFirstLaunch(HashMap<String, String> params) {
        // Only key names are reported and the values in params are ignored. For example,
        // {"a":"1","b":"2"} sends ["a","b"] in HashMap iteration order, which is unspecified.
        Set<String> keys = params.keySet();
        ArrayList<String> keyList = new ArrayList<String>();
        // Copied into a list because setFirstLaunchEvent takes a list rather than the map's key
        // set.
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
    public static void trackBuy(String item, int count, double price) {
        Analytics.getInstance().buy(item, count, price);
    }

    /**
     * 跟踪开始级别
     */
    public static void trackStartLevel(String level) {
        Analytics.getInstance().startLevel(level);
    }

    public static void trackEvent(String eventId, String label) {
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, label);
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

    public static void trackUse(String goodsId, int count, double price) {
        Analytics.getInstance().use(goodsId, count, price);
    }

    /**
     * 跟踪结束级别
     */
    public static void trackFinishLevel(String level, String eventId) {
        Analytics.getInstance().finishLevel(level, eventId);
    }

    public static void trackBonus(double coin, int source) {
        Analytics.getInstance().bonus(coin, source);
    }

    /**
     * 跟踪道具奖励
     */
    public static void trackBonusItem(String item, int count, double price, int source) {
        Analytics.getInstance().bonus(item, count, price, source);
    }

    /**
     * 通过eventId和json进行跟踪，json 为空时不上报
     */
    public static void trackEventJson(String eventId, String json) {
        // TextUtils.isEmpty is true for both null and "", so neither sends an event. A non-empty
        // but malformed string still sends the event, with whatever map parseJsonToMap returns.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        HashMap<String, String> params = parseJsonToMap(json);
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, params);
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
        // Arguments reach pay positionally, in the order received.
        Analytics.getInstance().pay(messageData, eventId, slant);
    }

    /**
     * 跟踪带参数的事件
     */
    public static void trackEventWithParams(String eventId, HashMap<String, String> params) {
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), eventId, params);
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

    /**
     * Builds a string-to-string map of the object's top-level keys. getString coerces non-string
     * values to text, so {"lv":3} gives lv -> "3".
     */
    private static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            // Guards direct callers, since trackEventJson already returns early on empty input.
            if (!TextUtils.isEmpty(json)) {

                JSONObject jsonObject = new JSONObject(json);
                // names() 对空对象返回 null
                JSONArray names = jsonObject.names();
                // names() returns null for an empty object, so the null test lives in the loop
                // condition, and {} yields an empty map.
                for (int i = 0; names != null && i < names.length(); i++) {
                    map.put(names.getString(i), jsonObject.getString(names.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

}
