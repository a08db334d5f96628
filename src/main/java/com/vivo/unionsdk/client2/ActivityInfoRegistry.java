/*
 * Holds the process-wide SDK state that exists before and after the real client is loaded. init
 * records configuration, creates a dynamic proxy of ISdkClient and asks a ClientCreator for the
 * real client, which ClientReadyCallback later binds here. Every proxy call that is not
 * intercepted is queued in callQueue rather than run. initQueued later passes that queue, the
 * extras map and the init client to CallQueue.init. The single instance comes from Holder, and
 * boundClient, initClient, appContext and appType are shared between init, the proxy handler and
 * the callbacks.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.activity.tracker.ActivityLifecycleTracker;
import com.vivo.unionsdk.hostverify.CertHostVerifier;
import com.vivo.unionsdk.invoke.CallQueue;
import com.vivo.unionsdk.invoke.MethodCall;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.receiver.SdkInitializer;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ActivityInfoRegistry {
    /**
     * Method names whose proxy calls first go through DoubleCallInterceptor; a call it flags is
     * logged and dropped without being queued.
     */
    private static final Set<String> DOUBLE_CALL_METHODS = new HashSet<String>();
    /**
     * Method names that make the proxy request device ids before queuing the call.
     */
    private static final Set<String> MIIT_METHODS = new HashSet<>();

    static {
        DOUBLE_CALL_METHODS.add(XorStringDecoder.decodeString(new byte[]{}, 154));
        DOUBLE_CALL_METHODS.add(XorStringDecoder.decodeString(new byte[]{}, 133));
        DOUBLE_CALL_METHODS.add(CipherStringsKt.decodeString(new byte[]{}, 7));
        // Runs after the three adds above, so every double-call name is also a member of
        // MIIT_METHODS.
        MIIT_METHODS.addAll(DOUBLE_CALL_METHODS);
        MIIT_METHODS.add(CipherStringsKt.decodeString(new byte[]{}, 154));
        MIIT_METHODS.add(CipherStringsKt.decodeString(new byte[]{}, 181));
        MIIT_METHODS.add(CipherStringsKt.decodeString(new byte[]{}, 34));

    }

    /**
     * Set from creator.getClient() by ClientReadyCallback and passed to CallQueue.init by
     * initQueued; null until then.
     */
    private ISdkClient initClient;
    /**
     * Null until ClientReadyCallback binds the real client; while null, the proxy logs a warning
     * and getClientClassLoader falls back to this class's loader.
     */
    private ISdkClient boundClient;
    private Context appContext;

    private ISdkClient proxyClient;
    private SdkInitCallback initCallback;
    /**
     * Defaults to 1 and is replaced by configInfo.getAppType() in init; the proxy handler passes
     * it to updateState.
     */
    private int appType = 1;
    /**
     * Delegate for the default verifier that configureHostnameVerifier may install, used for hosts
     * not found in the blocked string.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostVerifier(false);

    /**
     * Filled by configInfo.appendToMap in both init and initQueued and by putExtra, then handed to
     * CallQueue.init.
     */
    private final Map<String, String> extras = new HashMap<>();
    private final CallQueue callQueue = new CallQueue();

    /**
     * Set to null by collectActivities; after that, init skips registration and collectActivities
     * returns an empty array.
     */
    private ActivityLifecycleTracker activityTracker = new ActivityLifecycleTracker();

    /**
     * Returns the static set itself, not a copy, so callers see and can change the shared
     * contents.
     */
    public static Set getMiitMethods() {
        return MIIT_METHODS;
    }

    public static Set getDoubleCallMethods() {
        return DOUBLE_CALL_METHODS;
    }

    private ActivityInfoRegistry() {
    }

    public static ActivityInfoRegistry getInstance() {
        return Holder.getInstance();
    }

    private ISdkClient createProxyClient() {
        final InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Each call is either dropped, when DoubleCallInterceptor flags a double-call
                // method, or queued as a MethodCall; null is returned in both cases, so callers
                // never get a result from the proxy.
                String methodSignature = method.toGenericString();
                String statLog;
                if (ActivityInfoRegistry.getDoubleCallMethods().contains(method.getName())) {
                    final boolean isDoubleCall = DoubleCallInterceptor.intercept(methodSignature);
                    if (isDoubleCall) {
                        statLog = XorStringDecoder.decodeString(new byte[]{}, 168) + methodSignature;
                        LOG.e(XorStringDecoder.decodeString(new byte[]{}, 52), statLog);
                        return null;
                    }
                }
                statLog = CipherStringsKt.decodeString(new byte[]{}, 102) + methodSignature + XorStringDecoder.decodeString(new byte[]{}, 122) + Helpers.isDynamicEnv();
                LOG.d(CipherStringsKt.decodeString(new byte[]{}, 57), statLog);
                String methodName = method.getName();
                // One specific method name also sets the SDK state to true with the current
                // appType before the call is queued.
                if (TextUtils.equals(CipherStringsKt.decodeString(new byte[]{}, 95), methodName)) {
                    UnionSdkManager.getInstance().updateState(true, appType);
                }
                // Uses appContext, which is still null if the proxy is called before init has set
                // it.
                if (getMiitMethods().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(appContext);
                }

                MethodCall call = new MethodCall(method, args);
                // Queued even when a client is bound; the warning below only reports that none is
                // bound yet.
                callQueue.enqueue(call);
                if (getBoundClient() == null) {
                    statLog = XorStringDecoder.decodeString(new byte[]{}, 127) + methodSignature;
                    LOG.w(CipherStringsKt.decodeString(new byte[]{}, 191), statLog);
                }
                return null;
            }
        };
        // The proxy is defined in this class's loader and implements only ISdkClient.
        return (ISdkClient) Proxy.newProxyInstance(ActivityInfoRegistry.class.getClassLoader(),
                new Class[] {ISdkClient.class},
                handler);
    }

    public ISdkClient getProxyClient() {
        // Created on the first call and reused afterwards, so init, getCrashReporter and callers
        // share one proxy.
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * Before a client is bound, this class's own loader is returned.
     */
    public ClassLoader getClientClassLoader() {
        if (boundClient == null) {
            return ActivityInfoRegistry.class.getClassLoader();
        }
        return boundClient.getClass().getClassLoader();
    }

    /**
     * Installs a process-wide default HostnameVerifier for HttpsURLConnection, but only when the
     * first config value differs from a fixed value and the second contains this app's package
     * name. Otherwise the default is left unchanged. Any exception while reading config is logged
     * and also leaves it unchanged.
     */
    private void configureHostnameVerifier(final Context context) {
        try {
            String safetyConfig = ConfigManager.getInstance().getConfig(CipherStringsKt.decodeString(new byte[]{}, 197), CipherStringsKt.decodeString(new byte[]{}, 156));
            if (TextUtils.equals(safetyConfig, CipherStringsKt.decodeString(new byte[]{}, 169))) {
                return;
            }
            safetyConfig = ConfigManager.getInstance().getConfig(XorStringDecoder.decodeString(new byte[]{}, 187), "");
            if (!safetyConfig.contains(context.getPackageName())) {
                return;
            }
            safetyConfig = ConfigManager.getInstance().getConfig(XorStringDecoder.decodeString(new byte[]{}, 149), "");
            // Captured once here, so later config changes do not reach the installed verifier.
            final String blockedHosts = safetyConfig;
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // A substring test on the whole config string: hostname a.com is rejected if
                    // the value holds b.a.com anywhere. An empty value rejects nothing.
                    if (!TextUtils.isEmpty(blockedHosts) && blockedHosts.contains(hostname)) {
                        LOG.e(XorStringDecoder.decodeString(new byte[]{}, 187), CipherStringsKt.decodeString(new byte[]{}, 31));
                        return false;
                    }
                    try {
                        return ActivityInfoRegistry.this.hostnameVerifier.verify(hostname, session);
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 167), XorStringDecoder.decodeString(new byte[]{}, 213), e);
        }
    }

    /**
     * Config is initialised before anything reads it. The proxy is created before the client is
     * requested, and the hostname verifier is set up before that request too.
     */
    public void init(final Context context, String appId, VivoConfigInfo configInfo) {
        SdkInitializer.verifyInterfaces();
        ConfigManager.getInstance().init(context);
        StabilityRecorder.StabilityRecord stabilityRecord = new StabilityRecorder.StabilityRecord();
        final long startTime = System.currentTimeMillis();
        this.appContext = context.getApplicationContext();
        StabilityReporter.getInstance().start(context);
        if (activityTracker != null) {
            activityTracker.register(context);
        }
        configInfo.appendToMap(extras);
        appType = configInfo.getAppType();
        UnionSdkManager.getInstance().updateState(configInfo.isPassPrivacy(), configInfo.getAppType());
        getProxyClient(); // 创建ProxyClient
        configureHostnameVerifier(context);
        final ClientCreator creator = new ClientCreator();
        // Shares startTime and stabilityRecord with this method, so clientDuration is measured
        // from the same start.
        ClientReadyCallback clientReady = new ClientReadyCallback(ActivityInfoRegistry.this, creator, stabilityRecord, startTime, context, appId, configInfo);
        creator.requestClient(context, clientReady, configInfo.getAppType());
        // Covers only the time until requestClient returns, not the wait for onClientReady.
        stabilityRecord.totalDuration = System.currentTimeMillis() - startTime;
    }

    ISdkClient getBoundClient() {
        return boundClient;
    }

    /** The client that reports the SDK's crashes: the bound one, or the proxy until one is bound. */
    public ISdkClient getCrashReporter() {
        return boundClient != null ? boundClient : getProxyClient();
    }

    void setBoundClient(ISdkClient client) {
        boundClient = client;
    }

    void setInitClient(ISdkClient client) {
        initClient = client;
    }

    SdkInitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    /**
     * initClient is null unless ClientReadyCallback has already run. The inline callback only
     * logs; the caller's callback from configInfo is passed separately.
     */
    public void initQueued(Context context, String appId, VivoConfigInfo configInfo) {
        configInfo.appendToMap(extras);
        callQueue.init(initClient, context, appId, extras, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(CipherStringsKt.decodeString(new byte[]{}, 114), CipherStringsKt.decodeString(new byte[]{}, 29));
            }
        }, configInfo.getInitCallback());
    }

    /**
     * Builds four entries: a fixed value, appId, eventId, and a flag chosen by whether appId
     * equals one fixed string. It then sends them with the app info.
     */
    public void reportEvent(Context context, String appId, String eventId) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put(XorStringDecoder.decodeString(new byte[]{}, 5), CipherStringsKt.decodeString(new byte[]{}, 123));
        eventMap.put(XorStringDecoder.decodeString(new byte[]{}, 49), appId);
        eventMap.put(CipherStringsKt.decodeString(new byte[]{}, 107), eventId);
        eventMap.put(CipherStringsKt.decodeString(new byte[]{}, 137), TextUtils.equals(XorStringDecoder.decodeString(new byte[]{}, 155), appId)?CipherStringsKt.decodeString(new byte[]{}, 139):CipherStringsKt.decodeString(new byte[]{}, 71));
        PayReporter.reportWithAppInfo(eventMap, context);
    }

    /**
     * One-shot: the first call unregisters the tracker and returns what it collected, and later
     * calls return a new empty SparseArray.
     */
    public SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo> collectActivities(Context context) {
        if (activityTracker == null)
            return new SparseArray<>();
        activityTracker.unregister(context);
        SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo> activities = activityTracker.getActivities();
        activityTracker = null;
        return activities;
    }

    public static class Holder {
        /**
         * Built when Holder is first initialised, which happens on the first getInstance call.
         */
        private static final ActivityInfoRegistry INSTANCE = new ActivityInfoRegistry();

        public static ActivityInfoRegistry getInstance() {
            return INSTANCE;
        }
    }

}
