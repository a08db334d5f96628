/*
 * Keeps the host app's login state and tracks which of its activities are in front. init runs
 * once, saving the application context, package name and app type and registering activity
 * lifecycle callbacks. Activities register an account callback keyed by their class name.
 * dispatchLoginResult saves a logged-in flag, notifies every registered callback and reports each
 * outcome. The lifecycle callbacks keep currentActivity and the per-class resumed map up to date;
 * openWebUrl uses currentActivity to choose where to launch from, and a destroyed activity's
 * callback is removed.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.LastTimeStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 此类管理登录相关
 *
 */
public class AccountManager {
    private static AccountManager instance;
    private Context context;
    private String packageName;//宿主应用包名
    private int appType;//宿主应用类型
    private HashMap<String, VivoAccountCallback> callbacks;
    private PayParams accountInfo;
    private boolean resumed;
    private Activity currentActivity = null;
    /**
     * Keyed by class canonical name, so two live instances of one class share an entry and pausing
     * either marks both as not resumed.
     */
    private HashMap<String, Boolean> activityStates = new HashMap<>();

    /**
     * Created on first call; the lock makes concurrent first calls share one instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public PayParams getAccountInfo() {

        return accountInfo;

    }

    /**
     * True while at least one tracked activity class has resumed and not paused since.
     */
    public boolean isAnyActivityResumed() {

        return activityStates.containsValue(true);

    }

    /**
     * Only the first call has effect; later calls only log a warning and keep the first context
     * and app type.
     */
    public void init(Context context, VivoConfigInfo configInfo) {
        if (this.context == null) {
            Context appContext = context.getApplicationContext();
            this.context = appContext;
            packageName = appContext.getPackageName();
            appType = configInfo.getAppType();
            LOG.i(CipherStringsKt.decode(new byte[]{}, 207), XorStringDecoder.decode(new byte[]{}, 167) + packageName + XorStringDecoder.decode(new byte[]{}, 118) + appType);
            // The cast relies on an app's application context being its Application object.
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(CipherStringsKt.decode(new byte[]{}, 48), XorStringDecoder.decode(new byte[]{}, 203));
        }
    }

    /**
     * A null activity is ignored. A second registration from the same class replaces the first,
     * and all classes without a canonical name (anonymous or local) share the null key.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * 立即同步更新当前是否登录标志
     */
    public void dispatchLoginResult(int state, PayParams accountInfo, int exitFromLogoutCode) {
        // Skipped until init has run. The flag is true only for state 0 with non-null account
        // info, and commit writes it synchronously before any callback runs.
        if (context != null) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
            preference.edit()
                    .putBoolean(XorStringDecoder.decode(new byte[]{}, 218), state == 0 && accountInfo != null)
                    .commit();
        }
        if (accountInfo != null) {
            LastTimeStore.getInstance(this.context).saveLastUid(accountInfo.getOrderNo());
        }
        if (callbacks == null) {
            return;
        }
        // Reports are sent per callback, so with three registered callbacks a successful login is
        // reported three times and a logout not at all.
        for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
            VivoAccountCallback callback = entry.getValue();
            if (callback == null) {
                continue;
            }
            if (entry.getKey() != null && entry.getKey() instanceof String) {
                String canonicalName = entry.getKey();
                canonicalName = CipherStringsKt.decode(new byte[]{}, 129) + canonicalName;
                LOG.d(CipherStringsKt.decode(new byte[]{}, 10), canonicalName);
            }
            String callbackStr = XorStringDecoder.decode(new byte[]{}, 248) + callback.toString();
            LOG.d(XorStringDecoder.decode(new byte[]{}, 31), callbackStr);
            // 0: 登录成功, 2: 登出
            if (state == 0 && accountInfo != null) {
                callback.onVivoAccountLogin(accountInfo.getUserName(), accountInfo.getUserId(), accountInfo.getAuthToken());
                reportLoginStatus(state, accountInfo.getOrderNo(), accountInfo.getAuthToken());
            } else if (state == 2) {
                callback.onVivoAccountLogout(exitFromLogoutCode);
            } else {
                callback.onVivoAccountLoginCancel();
                reportLoginStatus(state, null, null);
            }
        }
    }

    /**
     * State 0 and every state but 2 each get their own fixed status; state 2 leaves the status
     * null, and the null is still put into the map.
     */
    private void reportLoginStatus(int state, String orderNumber, String vivoToken) {
        String loginStatus = null;
        switch (state) {
            case 0:
                loginStatus = CipherStringsKt.decode(new byte[]{}, 59);
                break;
            case 2:
                break;
            default:
                loginStatus = CipherStringsKt.decode(new byte[]{}, 9);
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(CipherStringsKt.decode(new byte[]{}, 254), XorStringDecoder.decode(new byte[]{}, 93));
        params.put(XorStringDecoder.decode(new byte[]{}, 166), loginStatus);
        params.put(XorStringDecoder.decode(new byte[]{}, 196), XorStringDecoder.decode(new byte[]{}, 164));
        PayReporter.reportWithAppInfo(params, context, appType, packageName, orderNumber, vivoToken);
    }

    /**
     * 上报用户信息
     */
    public void reportUserInfo(String userId) {
        // The status depends only on whether userId is null or empty.
        String loginStatus = TextUtils.isEmpty(userId) ? CipherStringsKt.decode(new byte[]{}, 233) : XorStringDecoder.decode(new byte[]{}, 255);
        PayReporter.reportEvent(context, CipherStringsKt.decode(new byte[]{}, 255), new String[]{loginStatus});
    }

    /**
     * URLs that are not http or https are dropped silently. The request is sent with fixed type
     * 1001, the URL and the caller's type as a string.
     */
    public void openWebUrl(Activity activity, String url, final int type) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String reqType = String.valueOf(1001);
        params.put(CipherStringsKt.decode(new byte[]{}, 45), reqType);
        params.put(CipherStringsKt.decode(new byte[]{}, 248), url);
        String callType = String.valueOf(type);
        params.put(CipherStringsKt.decode(new byte[]{}, 175), callType);
        // The last tracked resumed activity is preferred as the launch point, but the package name
        // still comes from the activity passed in.
        Activity startActivity = activity;
        if (currentActivity != null) {
            startActivity = currentActivity;
        }
        JumpUtils.jumpToClientActivity(startActivity, CipherStringsKt.decode(new byte[]{}, 134), activity.getPackageName(), params);
    }

    public void setAccountInfo(PayParams accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Every callback except resume clears resumed, so it is true only between a tracked resume and
     * the next lifecycle event.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                resumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activities accepted by ActivityFilter set currentActivity or mark
                // themselves resumed; pauses are recorded for every activity.
                if (ActivityFilter.isTracked(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    resumed = true;
                    activityStates.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed = false;
                activityStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                resumed = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // currentActivity is cleared only when that exact instance is destroyed, so it can
                // still point at a paused or stopped activity. A recreated activity, for example
                // after rotation, must register its callback again.
                resumed = false;
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (callbacks != null) {
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }
}
