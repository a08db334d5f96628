/*
 * Sends game analytics through the Umeng SDK. init sets the SDK up once from metadata values and
 * the channel, then registers a crash callback by reflection. Every event method ends in logEvent,
 * which needs a Context from SdkManager and drops the event without one. When parameters are
 * present, a common parameter set is merged under them, and the timing variants add milliseconds
 * since init and elapsed seconds capped at 40. logMessage goes through
 * ServiceRegistry.reportSender instead, when one is set.
 */
package app.stats.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import app.assets.secure.DeviceUtils;
import app.analytics.EventLogger;
import app.analytics.SdkManager;
import app.crash.callback.CrashCallbackClient;
import registry.ServiceRegistry;

public class AnalyticsReporter {
    public final static String TAG =  XorStringDecoder.decodeString(new byte[]{}, 0x7);

    /**
     * The flag is set before any SDK call, so later calls return at once even if setup below
     * throws.
     */
    private static boolean initialized = false;
    /**
     * Set by init; buildTimingParams subtracts it from the current time, so it stays 0 until init
     * runs.
     */
    private static long launchTime = 0;
    /**
     * Replaced by logPage with Utils.getPageName only when the page name equals one fixed value.
     */
    private static String lastPage = "";

    public static void init(Context context) {
        if (initialized) return;
        initialized = true;

        launchTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        String appKey = DeviceUtils.getMetaData(context, CipherStringsKt.decodeString(new byte[]{}, 0xa));
        String pushSecret = DeviceUtils.getMetaData(context, XorStringDecoder.decodeString(new byte[]{}, 0x9e));
        String channel = Utils.getChannel();
        LogHelper.logDebug( CipherStringsKt.decodeString(new byte[]{}, 0xea),  CipherStringsKt.decodeString(new byte[]{}, 0xe4) + channel);
        // The app key and push secret come from DeviceUtils.getMetaData above and the channel from
        // Utils; a null or empty value goes straight to the SDK.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        // Logging is on only when the switch is exactly 1; any other value turns SDK logs off.
        boolean logEnabled = Utils.getLogSwitch()==1;
        LogHelper.logDebug( CipherStringsKt.decodeString(new byte[]{}, 0xbd),  CipherStringsKt.decodeString(new byte[]{}, 0xd6) + logEnabled);
        UMConfigure.setLogEnabled(logEnabled);
        UMConfigure.setProcessEvent(true);
        // In manual mode, pages are not collected automatically, so page tracking depends on the
        // app's own calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Runs last, so a failure to register the callback comes after all SDK configuration is
        // done.
        initCrashReporting();
    }

    // Registers the crash callback through reflection
    private static void initCrashReporting() {
        try {
            CrashCallbackClient client = new CrashCallbackClient();
            // Any failure here, such as a missing class or method, is caught as a Throwable and
            // only logged, so init still finishes.
            Class<?> api = Class. forName(CipherStringsKt.decodeString(new byte[]{}, 0x21));
            Method method = api.getMethod( CipherStringsKt.decodeString(new byte[]{}, 0xf0),  ICrashClient.class);
            // The null receiver means the target must be a static method that takes an
            // ICrashClient.
            method.invoke( null, client);
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 0xe9),  XorStringDecoder.decodeString(new byte[]{}, 0x16));
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logDebug( CipherStringsKt.decodeString(new byte[]{}, 0xe3),  CipherStringsKt.decodeString(new byte[]{}, 0xcf) + e);
        }
    }

    public static void logEvent(String eventName, Map<String, Object> params) {
        // This logcat line is written even when the event is dropped below for lack of a Context.
        Log.i( XorStringDecoder.decodeString(new byte[]{}, 0x7c),  XorStringDecoder.decodeString(new byte[]{}, 0xa4) + eventName +  CipherStringsKt.decodeString(new byte[]{}, 0x5d) + params);
        Context context = SdkManager.getSharedInstance().getContext();
        if (context == null) return;
        // With params, the common set is merged under them; with null, the event goes out with no
        // attributes at all.
        if (params != null) {
            HashMap<String, Object> paramsMap = buildParams(params);
            MobclickAgent.onEventObject(context, eventName, paramsMap);
        } else {
            MobclickAgent.onEvent(context, eventName);
        }
    }

    public static void logEventWithTime(String eventName, int seconds) {
        // Passing 0 seconds makes buildTimingParams measure the elapsed time itself.
        logEvent(eventName, buildTimingParams(eventName, seconds));
    }

    public static void logEventWithParams(String eventName, Map<String, Object> params) {
        HashMap<String, Object> paramsMap = buildTimingParams(eventName, 0);
        // Caller entries are added after the timing entries, so a key present in both keeps the
        // caller's value; logEvent then merges the common set again.
        if (params != null) paramsMap.putAll(params);
        logEvent(eventName, paramsMap);
    }

    public static void logPage(String pageName) {
        // For every page, the page name is also used as the event name.
        if ( CipherStringsKt.decodeString(new byte[]{}, 0xa0).equals(pageName)) {
            lastPage = Utils.getPageName();
        }
        logEvent(pageName, buildTimingParams(pageName, 0));
    }

    public static void logMessage(String message) {
        Log.d( XorStringDecoder.decodeString(new byte[]{}, 0x1a),  CipherStringsKt.decodeString(new byte[]{}, 0x7e) + message);
        // Without a registered sender, the message only reaches logcat.
        if (ServiceRegistry.reportSender != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put( CipherStringsKt.decodeString(new byte[]{}, 0xba), message);
            params.put( XorStringDecoder.decodeString(new byte[]{}, 0xde),  CipherStringsKt.decodeString(new byte[]{}, 0xdf));
            ServiceRegistry.reportSender.logEventWithParams( XorStringDecoder.decodeString(new byte[]{}, 0x2d), params);
        }
    }

    public static HashMap<String, Object> buildParams(Map<String, Object> appParams) {
        // The common keys go in first, then every caller entry is copied over them, so a shared
        // key takes the caller's value; null appParams yields only the common set.
        HashMap<String, Object> map = new HashMap<>();
        map.put( CipherStringsKt.decodeString(new byte[]{}, 0xe1), Utils.getCommonParam());
        // TextUtils.isEmpty treats null and "" alike, so these two keys appear only when their
        // values have text.
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) map.put(XorStringDecoder.decodeString(new byte[]{}, 0xf0), Utils.getOptionalParam());
        if (!TextUtils.isEmpty(Utils.getSecondOptionalParam())) map.put( CipherStringsKt.decodeString(new byte[]{}, 0xc6), Utils.getSecondOptionalParam());
        map.put( CipherStringsKt.decodeString(new byte[]{}, 0x63), Utils.getExtraParam());
        if (appParams != null) {
            for (String key : appParams.keySet()) {
                map.put(key, appParams.get(key));
            }
        }
        return map;
    }

    public static HashMap<String, Object> buildStringParams(Map<String, String> appParams) {
        // Builds the same common set as buildParams, but copies String-valued caller maps.
        HashMap<String, Object> map = new HashMap<>();
        map.put( XorStringDecoder.decodeString(new byte[]{}, 0x3e), Utils.getCommonParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) map.put( XorStringDecoder.decodeString(new byte[]{}, 0x79), Utils.getOptionalParam() );
        if (!TextUtils.isEmpty(Utils.getSecondOptionalParam())) map.put(XorStringDecoder.decodeString(new byte[]{}, 0x7b), Utils.getSecondOptionalParam());
        map.put(XorStringDecoder.decodeString(new byte[]{}, 0x9f), Utils.getExtraParam());
        if (appParams != null) {
            for (String key : appParams.keySet()) {
                map.put(key, appParams.get(key));
            }
        }
        return map;
    }

    // Adds time since launch and elapsed seconds (capped at 40) to the common params
    private static HashMap<String, Object> buildTimingParams(String eventName, int seconds) {
        HashMap<String, Object> params = buildStringParams(null);
        // This is in milliseconds and is clamped to 0 when the clock reads earlier than
        // launchTime.
        int timeSinceLaunch = (int) (System.currentTimeMillis() - launchTime);
        if (timeSinceLaunch < 0) timeSinceLaunch = 0;
        params.put( CipherStringsKt.decodeString(new byte[]{}, 0xc1), timeSinceLaunch);
        if (seconds == 0) {
            // The elapsed milliseconds are cast to int and then divided by 1000, so 12500 ms gives
            // 12.
            seconds = (int) (System.currentTimeMillis() - EventLogger.getStartTime()) / 1000;
        }
        // For example, 75 seconds stores 40 as both a number and a string and adds an extra fixed
        // entry, while 25 stores 25 and "25".
        if (seconds > 40) {
            params.put( CipherStringsKt.decodeString(new byte[]{}, 0xb2), 40);
            params.put( XorStringDecoder.decodeString(new byte[]{}, 0xba), 40 + "");
            params.put(XorStringDecoder.decodeString(new byte[]{}, 0x7c),  XorStringDecoder.decodeString(new byte[]{}, 0x1d));
        } else {
            params.put(XorStringDecoder.decodeString(new byte[]{}, 0x9b), seconds);
            params.put( XorStringDecoder.decodeString(new byte[]{}, 0x46), seconds + "");
        }
        return params;
    }
}
