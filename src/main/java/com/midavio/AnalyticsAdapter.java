/*
 * Implements AnalyticsBase by forwarding to the Analytics singleton. Application and activity
 * lifecycle calls drive SDK setup, page timing and cache flushing, level calls become custom
 * events, and event calls end in trackEvent. Payment, bonus, purchase, item-use, profile, debug
 * and OpenGL callbacks have empty bodies. The event overloads chain downward: an id alone, then an
 * id with a value, then a string map that is copied into an object map for trackEvents.
 */
package com.midavio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import analytics.collector.Analytics;
import app.analytics2.AnalyticsBase;

/**
 * A concrete implementation of {@link AnalyticsBase}.
 * <p>
 * This class forwards lifecycle, level and event calls to {@link Analytics}.
 *
 * @see AnalyticsBase
 */
public class AnalyticsAdapter extends AnalyticsBase {


    @Override
    public boolean init(Context context) {
        Analytics.getInstance().init(context);
        return true;
    }

    @Override
    public void onResume(Activity activity) {
        // Page timing comes in pairs: onResume starts the page for the activity and onPause ends
        // it.
        Analytics.getInstance().onPageStart(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        Analytics.getInstance().markStartTime();
    }

    @Override
    public void onPause(Activity activity) {
        Analytics.getInstance().onPageEnd(activity);
    }

    @Override
    public void pay(double income, double price, int priceLevel) {
    }

    @Override
    public void pay(double income, String ware, int channelId, double price, int priceLevel) {

    }

    @Override
    public void event(Context context, String event) {
        // Delegates with an empty value, which the next overload turns into an empty parameter
        // map.
        event(context, event, "");
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }


    @Override
    public void event(Context context, String eventName, String value) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // A null or empty value gives an empty map, so event(ctx, "login") tracks "login" with
            // no parameters. Otherwise the map holds one entry keyed by the event name itself.
            if (!TextUtils.isEmpty(value)) {
                map.put(eventName, value);
            }
            event(context, eventName, map);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context context, String event, HashMap<String, String> params) {
        try {
            HashMap<String, Object> objParams = new HashMap<>();
            // putAll copies the String entries into a Map of Object values, the type trackEvents
            // takes. A null params map throws here, and the catch below absorbs it.
            objParams.putAll(params);
            trackEvents(event, objParams);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Besides the printed stack trace, the failure is logged with the exception's text, so
            // a dropped event still leaves a trace.
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 199),
                    XorStringDecoder.decodeString(new byte[]{}, 167) + throwable);
        }
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> params, int value) {
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void bonus(double value, int index) {
    }

    @Override
    public void bonus(String item, int quantity, double price, int reason) {
    }

    @Override
    public void buy(String item, int index, double value) {
    }


    @Override
    public void onDestroy(Activity activity) {
        // Destroying an activity flushes the cached analytics data.
        Analytics.getInstance().flushCache();
    }


    @Override
    public void failLevel(String level, String message) {
        // Level outcomes share recordCustomEvent with a status code: 0 for a start (with an empty
        // message), 1 for a finish and -1 for a failure.
        Analytics.getInstance().recordCustomEvent(-1, level, message);
    }

    @Override
    public void finishLevel(String level, String message) {
        Analytics.getInstance().recordCustomEvent(1, level, message);
    }

    @Override
    public void profileSignIn(String identifier) {
    }

    @Override
    public void profileSignIn(String identifier, String provider) {
    }

    @Override
    public void profileSignOff() {
    }


    @Override
    public void realTimeUpload(String event, HashMap<String, Object> params) {
        // Realtime uploads go to recordDbEvent, while crashUpload uses recordEvent. Both pass the
        // params map through unchanged.
        Analytics.getInstance().recordDbEvent(event, params);
    }

    @Override
    public void setAccountId(String accountId) {
        Analytics.getInstance().saveTag(accountId);
    }

    @Override
    public void setDebugMode(boolean enabled) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String level) {
        Analytics.getInstance().recordCustomEvent(0, level, "");
    }

    @Override
    public void crashUpload(String event, HashMap<String, Object> params) {
        Analytics.getInstance().recordEvent(event, params);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
        Analytics.getInstance().setCommonParams(params);
    }

    @Override
    public void trackCustomParameter(String params) {
        // The custom parameter string is stored as the session tag, and common parameters are set
        // as a whole map.
        Analytics.getInstance().setSessionTag(params);
    }

    @Override
    public void use(String item, int quantity, double price) {
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // Sets up the Analytics SDK with the Application. applicationOnCreate then only records
        // the first launch time.
        Analytics.getInstance().initSdk(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        Analytics.getInstance().saveFirstLaunchTime();
    }


    /**
     * Synchronized on the class, so trackEvents calls from any instance, or from static callers,
     * run one at a time. The synchronized event overload already holds the instance lock when it
     * calls in here.
     */
    public synchronized static void trackEvents(String event, Map<String, Object> params) {
        Analytics.getInstance().trackEvent(event, params);
    }
}
