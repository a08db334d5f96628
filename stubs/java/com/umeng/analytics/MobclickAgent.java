/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, which is not available: instead of sending an
 * event it prints it to standard output as "MobclickAgent eventId {params}".
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        System.out.println("MobclickAgent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        System.out.println("MobclickAgent " + eventId + " " + params);
    }
}
