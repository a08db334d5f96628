package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.info.StringMasker;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.GameSessionTracker;
import com.vivo.unionsdk.LastTimeStore;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connection.ClientBase;
import com.vivo.unionsdk.connection.PluginClient;
import com.vivo.unionsdk.connection.SessionController;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * Single instance obtained through getInstance; most public entry points hop onto the main looper
 * with postToMain before touching the pending fields and callback slots.
 */
public class ErrorReporter {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ErrorReporter instance;

    /**
     * Built in init on the application's main looper; until then postToMain and
     * onPluginDisconnected silently do nothing.
     */
    private Handler mainHandler;

    /**
     * Application context set once by init, whose guard returns early while this is non-null;
     * release nulls it, after which checkState throws and several entry points return early.
     */
    private Context appContext;

    /**
     * Starts true and init sets it true again; it is only read by updateAssistView, where it lets
     * the assist view show without a registry entry when the version code is at least 1500.
     */
    private boolean initialized = true;

    /**
     * Copied from the config in init and exposed through isSelfCheck.
     */
    private boolean selfCheck = true;

    /**
     * Created once in onInitComplete and registered with the runtime so the assist view is hidden
     * when the process shuts down.
     */
    private Thread shutdownHook = null;

    /**
     * appType comes from the config in init: 0 and 1 drive the session tracker, 1 and 2 change how
     * buildPayParams fills the payer, and requestLogout sends a command only for types other than
     * 0 and 2. loginRetryCount caps the assist-view refresh in checkPendingPayState at five, and
     * it is only ever incremented.
     */
    private int appType, loginRetryCount;
    /**
     * Started in onInitComplete and stopped on state 6 only for appType 0 or 1; its foreground and
     * background hooks are only called for appType 0.
     */
    private GameSessionTracker sessionTracker;
    private PayController payController;
    private String packageName;
    /**
     * Lazily holds {x, y}: loaded from LastTimeStore the first time the view is shown and
     * overwritten by saveAssistPosition.
     */
    private int[] assistPosition;
    /**
     * Activity captured when an action is parked; onInitComplete uses it to dismiss the dialog and
     * replay the action.
     */
    private Activity pendingActivity;
    /**
     * Holds only the most recently created dialog; showProgress replaces the reference on each
     * call.
     */
    private ProgressDialog progressDialog;

    /**
     * One-shot slot filled by setExitCallback and cleared by whichever of onExitConfirm or
     * onExitCancel fires first.
     */
    private VivoExitCallback exitCallback;

    /**
     * A set, so registering the same callback object twice still notifies it once; created lazily
     * on the main thread by addAccountCallback.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    private VivoCommunityCallback communityCallback;
    private FillRealNameCallback realNameCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VibrateStatusCallback vibrateCallback;
    private ResultCallback resultCallback;
    private PayInfoCallback payInfoCallback;
    private SecretaryHandler secretaryHandler;
    private MissOrderManager missOrderManager;
    private MissOrderEventHandler missOrderHandler;

    /**
     * missOrderReady is set by initMissOrderManager and cleared when setMissOrderHandler finds the
     * version unsupported; queryMissOrders and reportMissOrders refuse to run without it.
     * secretaryRegistered gates onMessageCountChanged.
     */
    private boolean missOrderReady, secretaryRegistered = false;

    /**
     * Its getState value decides almost every branch: checkState treats 0 as ready, 2 as a quiet
     * wait, and anything other than 0, 1 or 2 as a reason to reconnect.
     */
    private SessionController sessionController;


    // 未处理的支付回调 transNo --> payCallback
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * payCallbacks maps the key from getCallbackKey, or a recharge trans number, to the pay
     * callback until a result arrives or checkPendingPayState fails them all. signCallbacks is
     * keyed by agreement number, so a second sign pay with the same number replaces the first
     * callback.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();
    /**
     * Keyed by event id; sendVivoUnionCommand stores an entry and onCallbackResult removes it
     * after one result.
     */
    private Map<String, VivoCallback> callbackMap = new HashMap<>();

    // 待处理的动作
    private int pendingAction = -1;
    /**
     * pendingAction holds at most one deferred action, -1 meaning none. A later deferred call
     * overwrites the code, so if a pay and then a recharge are parked while disconnected, only the
     * recharge is replayed, although the pay fields may still hold their values.
     */
    private static final int DO_PAY = 1,
            DO_LOGIN_SDK = 0,
            DO_PAY_WITHOPTION = 2,
            DO_RECHAGER_PAY = 3,
            DO_REGISTER_LOGIN = 4,
            DO_SIGN_PAY = 5,
            DO_INIT_MISS_ORDER = 6;

    //动作参数
    private VivoPayInfo pendingPayInfo;
    /**
     * Shared by DO_PAY, DO_PAY_WITHOPTION and DO_RECHAGER_PAY; only the DO_PAY replay clears it.
     */
    private VivoPayCallback pendingPayCallback;
    private int pendingPayOption;
    private VivoRechargeInfo pendingRechargeInfo;
    /**
     * Hold, in order, the orderNo, loginName, password and timeOut arguments of registerLogin.
     */
    private String pendingRegisterArg1, pendingRegisterArg2, pendingRegisterArg3, pendingRegisterArg4;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;

    /**
     * Private so the only instance comes from getInstance.
     */
    private ErrorReporter() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * 收到指定包的广播后，延迟执行重连
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the action and the package carried in the data URI; for a URI of the form
            // scheme:name the scheme-specific part is the name, and a missing URI gives null.
            String action = intent.getAction();
            Uri uri = intent.getData();
            String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
            String broadcast = XorStringDecoder.decodeString(new byte[]{}, 164) + action + CipherStringsKt.decodeString(new byte[]{}, 10) + packageName;
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 52), broadcast);
            // The constant is the receiver of equals, so a null package name simply fails the
            // match instead of throwing.
            if (!XorStringDecoder.decodeString(new byte[]{}, 200).equals(packageName)) {
                return;
            }
            if (XorStringDecoder.decodeString(new byte[]{}, 15).equals(action)) {
                // Removing the earlier post before posting again collapses a burst of broadcasts
                // into one reconnect 500 ms after the last one; both accepted actions take the
                // same path.
                mainHandler.removeCallbacks(reconnectRunnable);
                mainHandler.postDelayed(reconnectRunnable, 500);
            } else if (CipherStringsKt.decodeString(new byte[]{}, 85).equals(action)) {
                mainHandler.removeCallbacks(reconnectRunnable);
                mainHandler.postDelayed(reconnectRunnable, 500);
            }
        }
    };
    /**
     * 执行重新连接的Runnable
     */
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Reconnects first and then lets the pay controller resume; payController is null only
            // before init.
            sessionController.connect();
            if (payController != null) {
                payController.onResume();
            }
        }
    };

    /**
     * 注册包变化广播
     */
    private void registerReceiver() {
        // Matches the two actions only on intents whose data URI uses the decoded scheme; the
        // receiver is registered on the application context.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CipherStringsKt.decodeString(new byte[]{}, 95));
        filter.addAction(XorStringDecoder.decodeString(new byte[]{}, 120));
        filter.addDataScheme(CipherStringsKt.decodeString(new byte[]{}, 160));
        appContext.registerReceiver(packageReceiver, filter);
    }

    /**
     * Sends one fixed startup event; called each time a pay flow passes its controller check.
     */
    private void reportStartup() {
        PayReporter.reportEvent(appContext,
                XorStringDecoder.decodeString(new byte[]{}, 114),
                XorStringDecoder.decodeString(new byte[]{}, 87));
    }

    /**
     * Sends the handler command before creating the manager, and only then marks miss orders
     * ready; the manager is built with whatever missOrderHandler holds at this moment.
     */
    private void initMissOrderManager() {
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new MissOrderHandlerCommand());
        missOrderManager = new MissOrderManager(appContext, missOrderHandler);
        missOrderReady = true;
    }

    /**
     * After this, onMessageCountChanged forwards counts instead of logging and returning.
     */
    private void registerSecretaryCommand() {
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new RegisterSecretaryCommand());
        secretaryRegistered = true;
    }

    /**
     * 注册 activity 生命周期的回调
     */
    private void registerCallbacks() {
        // State 4 is the one the code treats as visible (updateAssistView shows only in it,
        // hideAssistViewIfNeeded hides in any other). States 5 and 7 hide the view with a 200 ms
        // or zero delay passed to the command, and 6 leads to a delayed logout.
        ActivityStateManager.getManagerInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 4:
                        // Restarts a stopped tracker before reporting foreground so the foreground
                        // call lands on a running tracker.
                        if ((appType == 0 || appType == 1) && sessionTracker.isStopped()) {
                            sessionTracker.restart();
                        }
                        updateAssistView(CipherStringsKt.decodeString(new byte[]{}, 122));
                        if (appType == 0) {
                            sessionTracker.onForeground();
                        }
                        break;
                    case 5:
                        hideAssistViewIfNeeded(200, CipherStringsKt.decodeString(new byte[]{}, 107));
                        if (appType == 0) {
                            sessionTracker.onBackground();
                        }
                        break;
                    case 7:
                        hideAssistViewIfNeeded(0, XorStringDecoder.decodeString(new byte[]{}, 26));
                        if (appType == 0) {
                            sessionTracker.onBackground();
                        }
                        break;
                    // Waits 200 ms and rechecks that the state is still 6, so a brief pass through
                    // 6 does not log the user out; only then requestLogout(20001) and the tracker
                    // stop run.
                    case 6:
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityStateManager.getManagerInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if (appType == 0 || appType == 1) {
                                        if (!sessionTracker.isStopped()) {
                                            sessionTracker.stop();
                                        }
                                    }
                                }
                            }
                        }, 200);
                        break;
                }
            }
        });

        // checkState(false) returns true only in state 0 and never shows a toast, so configuration
        // changes are forwarded only while connected.
        appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if(checkState(false)) {
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     *  校验支付状态
     */
    public void checkPendingPayState() {
        // Foreground here means the state manager has a current activity.
        boolean isForeground = ActivityStateManager.getManagerInstance().getCurrentActivity() != null;
        String logMsg = CipherStringsKt.decodeString(new byte[]{}, 131) + isForeground;
        LOG.i(XorStringDecoder.decodeString(new byte[]{}, 124), logMsg);
        try {
            // Every outstanding pay callback is failed with -100 and an info holding only its key
            // as trans number.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback value = entry.getValue();
                dispatchPayResult(-100, new OrderResultInfo.Builder()
                        .transNo(key).build(), value);
            }
            // Cleared after the loop rather than by removing entries inside it, so the map is not
            // changed while being iterated.
            payCallbacks.clear();

            // Only a non-legacy PluginClient session in the foreground triggers an assist-view
            // refresh, at most five times over the instance's life.
            ClientBase session = sessionController.getSession();
            if (session instanceof PluginClient && isForeground) {
                if (!((PluginClient) session).isLegacyPlugin() && loginRetryCount < 5) {
                    loginRetryCount++;
                    LOG.d(CipherStringsKt.decodeString(new byte[]{}, 44),
                            XorStringDecoder.decodeString(new byte[]{}, 233));
                    updateAssistView(XorStringDecoder.decodeString(new byte[]{}, 194));
                }
            }
        } catch (Exception e) {
            String errorMsg = CipherStringsKt.decodeString(new byte[]{}, 99) + e;
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 3), errorMsg);
        }
    }

    /**
     * Only appContext is cleared; handler, controllers and callback maps stay, and a later init
     * runs again because its guard looks only at appContext.
     */
    public void release() {
        appContext = null;
    }

    /**
     * 清除等待中的动作与回调
     */
    public void reset() {
        // Clears the pending code but not the pending argument fields, and empties both
        // single-slot callbacks.
        pendingAction = -1;
        clearResultCallback();
        clearPayInfoCallback();
    }

    /**
     * 服务断开后延迟重连
     */
    public void onPluginDisconnected() {
        // Same 500 ms debounced reconnect as the broadcast receiver; does nothing before init
        // because mainHandler is still null.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(reconnectRunnable);
            mainHandler.postDelayed(reconnectRunnable, 500);
        }
    }

    /**
     * 上报本机型不支持
     */
    public void report() {
        // Skipped after release or before init since the reporter needs a context.
        if (appContext != null) {
            PayReporter.reportEvent(appContext, "unsupported_device", Build.MODEL);
        }
    }

    /**
     * 设备指纹，供网页使用
     */
    public String getFingerCode() {
        // Returns Build.FINGERPRINT as is.
        return Build.FINGERPRINT;
    }

    // 去掉支付回调
    private void removePayCallback(String transNo) {
        // Removing an absent key from a HashMap is a no-op, so callers may call this after a
        // failed lookup.
        String logMsg = CipherStringsKt.decodeString(new byte[]{}, 13) + transNo;
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 162), logMsg);
        payCallbacks.remove(transNo);
    }

    /**
     * Picks one of four routes by the version code of a decoded package and whether the registry
     * has an entry for this app. With an entry: 1540 and above sends an indirect jump command, 600
     * to 1539 opens a URL jump. Without an entry, 1500 and above uses jump type 2. Every other
     * case falls back to the client activity jump, e.g. version 1200 with no entry, or version 500
     * with one.
     */
    private void openForum() {
        int vercode = Helpers.getAppVersionCode(appContext, XorStringDecoder.decodeString(new byte[]{}, 212));
        // 判断是否有插件
        boolean hasPlugin = PluginRegistry.getInstance().getPluginByPackage(packageName) != null;
        if (hasPlugin && vercode >= 600) {
            if (vercode >= 1540) {
                JumpIndirectCommand jumpCommand = new JumpIndirectCommand();
                jumpCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, jumpCommand);
            } else {
                HashMap<String, String> jumpParams = new HashMap<>();
                jumpParams.put(CipherStringsKt.decodeString(new byte[]{}, 106), CipherStringsKt.decodeString(new byte[]{}, 165));
                jumpParams.put(CipherStringsKt.decodeString(new byte[]{}, 118), CipherStringsKt.decodeString(new byte[]{}, 246));
                String jumpUrl = CipherStringsKt.decodeString(new byte[]{}, 16);
                // Substitutes this app's package name for the placeholder in the URL.
                jumpUrl = jumpUrl.replace(CipherStringsKt.decodeString(new byte[]{}, 199), packageName);
                JumpUtils.jumpTo(getCurrentActivity(), jumpUrl, packageName, jumpParams);
            }

        } else if (!hasPlugin && vercode >= 1500) {

            HashMap<String, String> params = new HashMap<>();
            params.put(XorStringDecoder.decodeString(new byte[]{}, 166), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);

        } else {
            HashMap<String, String> clientParams = new HashMap<>();
            clientParams.put(CipherStringsKt.decodeString(new byte[]{}, 103), String.valueOf(26));
            clientParams.put(XorStringDecoder.decodeString(new byte[]{}, 255), String.valueOf(true));

            Activity activity = getCurrentActivity();
            // Shadows the field with the same value read from appContext.
            String packageName = appContext.getPackageName();

            JumpUtils.jumpToClientActivity(activity, CipherStringsKt.decodeString(new byte[]{}, 59), packageName, clientParams);
        }
    }

    /**
     * 批量扣款
     * @param activity 调用接口的界面
     * @param payInfo 信息支付信息
     * @param payResultCallback 支付结果的回调
     */
    public void startWithholdPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payResultCallback) {
        // A withhold pay needs an agreement number; it is then routed through startPushPay, which
        // also requires an order number, and startPayChecked chooses jump type 45 because of the
        // withhold flag.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payResultCallback);
            return;
        }
        payInfo.setWithHoldPay(true);
        startPushPay(activity, payInfo, payResultCallback);
    }

    /**
     * sdkplugin 将sdk连接成功后的动作放这里做
     *
     * @param initStatus
     */
    public void onInitComplete(final int initStatus) {
        // The log line is built only when a context exists, since resolveAppType and the package
        // name both need it.
        if (appContext != null) {
            String message = XorStringDecoder.decodeString(new byte[]{}, 3) + initStatus + XorStringDecoder.decodeString(new byte[]{}, 194) + sessionController.getSession() + XorStringDecoder.decodeString(new byte[]{}, 126) + resolveAppType(appContext, appContext.getPackageName()) + CipherStringsKt.decodeString(new byte[]{}, 15) +
                    "4771" + CipherStringsKt.decodeString(new byte[]{}, 214) + CipherStringsKt.decodeString(new byte[]{}, 193) + CipherStringsKt.decodeString(new byte[]{}, 105) + appContext.getPackageName();

            LOG.i(XorStringDecoder.decodeString(new byte[]{}, 226), message);
        }
        // With the SDK disabled the status is stored as the source type and nothing else runs, not
        // even the pending action.
        if (!UnionSdkManager.getInstance().isEnabled()) {
            LOG.i(XorStringDecoder.decodeString(new byte[]{}, 52),
                    XorStringDecoder.decodeString(new byte[]{}, 255));
            UnionSdkManager.getInstance().setSourceType(initStatus);
            return;
        }

        // A nonzero status leaves any parked action in place for a later successful callback.
        if (initStatus != 0) {
            return;
        }
        if (appContext == null) {
            return;
        }
        // 初始化插件
        PluginRegistry.getInstance().init(appContext);
        // 初始化commandClient
        CommandClient.getInstance().init(appContext);
        // The invoker is pointed at the current session before any command in this method is sent.
        CommandClient.getInstance().onInvokerChanged(sessionController.getSession());

        // 发送ClientInitCommand
        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        // Launch and reconnect-remote commands are sent on every successful completion, ahead of
        // the restore command.
        launchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(appContext));
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), launchCommand);

        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ClientReconnectRemoteCommand());

        // 如果本app存在插件，则发送恢复登录状态指令
        PayParams currentParams = PluginRegistry.getInstance().getPluginByPackage(appContext.getPackageName());
        // A registry entry for this app means a stored login, so a restore command is sent; when
        // that entry has an order number, the entry found by its cache key is attached as parent.
        if (currentParams != null) {
            String log = CipherStringsKt.decodeString(new byte[]{}, 231) + currentParams.getOpenId();
            LOG.d(CipherStringsKt.decodeString(new byte[]{}, 44), log);
            RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
            cmd.setCommandParams(currentParams);
            if (currentParams.hasOrderNo()) {
                PayParams parent = PluginRegistry.getInstance().getPluginByKey(currentParams.getCacheKey());
                if (parent != null) {
                    String parentLog = CipherStringsKt.decodeString(new byte[]{}, 244) + parent.getOpenId();
                    LOG.d(CipherStringsKt.decodeString(new byte[]{}, 244), parentLog);
                    cmd.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);
        }

        // Called unconditionally, so init must have created payController before this runs.
        payController.onResume();
        PayReporter.resetCookies(appContext);
        // Only app types 0 and 1 use the session tracker, matching the activity-state listener.
        if (appType == 0 || appType == 1) {
            sessionTracker.start();
        }

        // The hook thread is created once, but it is registered on every successful completion;
        // Runtime.addShutdownHook throws IllegalArgumentException for a hook already registered,
        // which the catch below logs.
        if (shutdownHook == null) {
            shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(XorStringDecoder.decodeString(new byte[]{}, 145),
                            CipherStringsKt.decodeString(new byte[]{}, 3));
                    hideAssistView(packageName, 0, CipherStringsKt.decodeString(new byte[]{}, 39));
                }
            });
        }

        try {
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 139), XorStringDecoder.decodeString(new byte[]{}, 229), e);
        }

        // 显示悬浮球
        updateAssistView(CipherStringsKt.decodeString(new byte[]{}, 94));

        // 执行由于连接未成功而pending的动作
        if (pendingAction == DO_LOGIN_SDK) {
            // Each replay first dismisses the waiting dialog; the replayed method posts to the
            // main thread and checks isReady again before acting.
            dismissProgress(pendingActivity);
            if (pendingActivity != null) {
                openUserCenter(pendingActivity);
            }
        } else if (pendingAction == DO_PAY) {
            // The DO_PAY and DO_SIGN_PAY branches clear their argument fields after replaying; the
            // other branches leave them set.
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPayChecked(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingAction == DO_PAY_WITHOPTION) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPayWithOptionInternal(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayOption);
            }
        } else if (pendingAction == DO_RECHAGER_PAY) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                startRecharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingAction == DO_REGISTER_LOGIN) {
            // pendingRegisterArg1 is the orderNo argument; the other three may be null and are
            // passed through unchanged.
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingRegisterArg1 != null) {
                registerLogin(pendingActivity, pendingRegisterArg1, pendingRegisterArg2, pendingRegisterArg3, pendingRegisterArg4);
            }
        } else if (pendingAction == DO_SIGN_PAY) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingSignInfo != null && pendingSignCallback != null) {
                startSignPay(pendingActivity, pendingSignInfo, pendingSignCallback);
                pendingActivity = null;
                pendingSignInfo = null;
                pendingSignCallback = null;
            }
        } else if (pendingAction == DO_INIT_MISS_ORDER) {
            // No activity or dialog is involved, so this branch only sends the command and builds
            // the manager.
            initMissOrderManager();
        }
    }

    /**
     * 查询缺单
     *
     * @param packageName
     */
    public void queryMissOrders(final String packageName) {
        // Refuses to run until initMissOrderManager has marked miss orders ready.
        if (!missOrderReady) {
            LOG.e(CipherStringsKt.decodeString(new byte[]{}, 35), XorStringDecoder.decodeString(new byte[]{}, 247));
            return;
        }
        if (missOrderManager == null) {
            throw new RuntimeException(CipherStringsKt.decodeString(new byte[]{}, 199));
        }
        // The query is posted to the main thread while the event below is reported at once, before
        // the query runs.
        postToMain(new Runnable() {
            @Override
            public void run() {
                missOrderManager.queryOrders();
            }
        });
        PayReporter.reportEvent(appContext, XorStringDecoder.decodeString(new byte[]{}, 5),
                XorStringDecoder.decodeString(new byte[]{}, 17));
    }

    /**
     * 退出账号
     */
    public void requestLogout(int reasonCode) {

        // Types 0 and 2 never send a logout command and only resume the pay controller; others
        // need a context and are dropped when the version code is below 1500 and no registry entry
        // exists. Example: version 1400 with an entry sends the command, version 1400 without one
        // returns.
        if (appType != 0 && appType != 2) {

            if (appContext == null) {
                return;
            }

            boolean hasPlugin = PluginRegistry.getInstance().getPluginByPackage(appContext.getPackageName()) != null;

            String logMsg = XorStringDecoder.decodeString(new byte[]{}, 11) + reasonCode +
                    XorStringDecoder.decodeString(new byte[]{}, 236) + hasPlugin;
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 91), logMsg);
            int versionCode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 88));
            if (versionCode < 1500 && hasPlugin == false) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(reasonCode);
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
        } else {
            if (payController != null) {
                payController.onResume();
            }
        }
    }


    /**
     * 返回sdk session，在ClientBase托管起来后，需要通过这个方法得到接口调用方
     *
     * @return
     */
    public ClientBase getSession() {
        // Returns null before init since sessionController is created there.
        return sessionController == null ? null : sessionController.getSession();
    }

    public Activity getCurrentActivity() {
        return ActivityStateManager.getManagerInstance().getCurrentActivity();
    }

    /**
     * 重新连接
     */
    public void reconnect() {
        // State 0 is already connected, so only other states reconnect; nothing happens before
        // init.
        if (sessionController != null) {
            if (sessionController.getState() == 0) {
                LOG.d(XorStringDecoder.decodeString(new byte[]{}, 101), XorStringDecoder.decodeString(new byte[]{}, 154));
            } else {
                sessionController.connect();
            }
        }
    }

    /**
     * 判断是否默认检查
     *
     * @return
     */
    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * 显示小秘书桌面
     */
    public void showSecretary() {
        // Runs on the main thread and silently does nothing unless the session is in state 0 and
        // withhold pay is supported.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkState(false)) {
                    if (payController.canUseWithholdPay()) {
                        ShowSecretaryCommand cmd = new ShowSecretaryCommand();
                        CommandClient.getInstance().sendCommandToServer(packageName, cmd);
                    }
                }
            }
        });
    }

    /**
     * 退出账号
     */
    public void onUserLogout() {
        // Uses reason code 20002, distinct from 20000 on exit confirm and 20001 on the delayed
        // state-6 logout.
        requestLogout(20002);
    }

    /**
     * 刷新悬浮球
     */
    public void refreshAssistView() {
        // The two refresh methods differ only in the state string handed to the show command.
        updateAssistView(CipherStringsKt.decodeString(new byte[]{}, 198));
    }

    /**
     * 刷新悬浮球
     */
    public void refreshAssistViewAfterLogin() {
        updateAssistView(XorStringDecoder.decodeString(new byte[]{}, 243));
    }

    /**
     * 支付
     *
     * @param activity
     * @param payInfo
     * @param payResultCallback
     */
    public void startPushPay(final Activity activity, VivoPayInfo payInfo, VivoPayCallback payResultCallback) {
        // An empty order number fails at once with -1; the push flag lets the notify methods look
        // up the callback by the CP order number instead of the trans number.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payResultCallback);
            return;
        }
        payInfo.setPushBySdk(true);
        startPayChecked(activity, payInfo, payResultCallback);
    }

    /**
     * 设置闪耀色值
     *
     * @param color
     */
    public void showCoolLight(final int color) {
        // isReady shows a toast when not connected; a connected session without native pay support
        // only logs a warning.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (payController.canUseNativePay()) {
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(color);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                } else {
                    LOG.w(XorStringDecoder.decodeString(new byte[]{}, 104), CipherStringsKt.decodeString(new byte[]{}, 74));
                }
            }
        });
    }

    /**
     * 打开个人中心
     *
     * @param activity
     */
    public void openUserCenter(final Activity activity) {
        // A null activity is ignored without any callback.
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                // When ready, channel info is loaded and the pending code cleared before the pay
                // controller decides whether the jump may start.
                if (isReady()) {
                    ChannelInfoManager.getInstance().loadChannelInfo();
                    pendingAction = -1;
                    if (!payController.startPay(activity, appType)) {
                        return;
                    }
                    HashMap<String, String> startParams = new HashMap<String, String>();
                    startParams.put(CipherStringsKt.decodeString(new byte[]{}, 217), String.valueOf(false));
                    startParams.put(CipherStringsKt.decodeString(new byte[]{}, 109), LastTimeStore.getInstance(appContext).getLastPayTime());
                    // The extra flag is added only when ChannelPrefs holds true for the activity's
                    // package name.
                    if (ChannelPrefs.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 126), CipherStringsKt.decodeString(new byte[]{}, 153));
                        startParams.put(XorStringDecoder.decodeString(new byte[]{}, 108), String.valueOf(true));
                    }

                    PayReporter.reportEvent(appContext, XorStringDecoder.decodeString(new byte[]{}, 173),
                            XorStringDecoder.decodeString(new byte[]{}, 28));

                    // Jump type 2 opens the user center through the activity's package.
                    JumpCommand command = new JumpCommand(activity, 2, startParams);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    // Not ready: park as DO_LOGIN_SDK and show the waiting dialog until
                    // onInitComplete replays it or the dialog's 3 s timeout fires.
                    pendingAction = DO_LOGIN_SDK;
                    pendingActivity = activity;
                    showProgress(activity);
                    LOG.i(CipherStringsKt.decodeString(new byte[]{}, 125), XorStringDecoder.decodeString(new byte[]{}, 116));
                }

            }
        });
    }

    /**
     * 通知消息数变化。小秘书图标要显示消息数
     *
     * @param messageCount
     */
    public void onMessageCountChanged(final int messageCount) {
        // secretaryHandler is non-null here because setSecretaryHandler stores it before
        // registering.
        if (!secretaryRegistered) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 156),
                    XorStringDecoder.decodeString(new byte[]{}, 30));
            return;
        }
        secretaryHandler.onMessageCountChanged(messageCount);
    }

    /**
     * 支付
     *
     * @param activity
     * @param payInfo
     * @param payResultCallback
     */
    public void startPay(final Activity activity, VivoPayInfo payInfo, VivoPayCallback payResultCallback) {
        // Same path as startPushPay, so the order-number check and push flag apply.
        startPushPay(activity, payInfo, payResultCallback);
    }


    /**
     * 用于获取退出游戏的二次确认结果
     *
     * @param reason
     */
    public void onExitConfirm(String reason) {
        // Only a pending exit callback triggers the logout; the pay controller is resumed in every
        // case.
        String logMsg = CipherStringsKt.decodeString(new byte[]{}, 155) + reason;
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 93), logMsg);
        // Logout with code 20000 is requested before the game is told to exit; clearing the slot
        // makes the confirm one-shot.
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (payController != null) {
            payController.onResume();
        }
    }

    /**
     * 支付
     *
     * @param activity
     * @param payInfo
     * @param payResultCallback
     * @param payFeature        支付时的额外信息
     */
    public void startPayWithOption(final Activity activity, VivoPayInfo payInfo, VivoPayCallback payResultCallback, int payFeature) {
        // Same validation and push flag as startPushPay, then the option variant of the pay flow.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payResultCallback);
            return;
        }
        payInfo.setPushBySdk(true);
        startPayWithOptionInternal(activity, payInfo, payResultCallback, payFeature);
    }

    /**
     * 根据appType填充参数，用于中转
     *
     * @param payInfo
     * @return
     */
    private Map<String, String> buildPayParams(final VivoPayInfo payInfo) {
        // Type 1 copies payer fields from this app's registry entry (order number as uid, open id
        // as extUid and as the extra token); type 2 copies extUid into uid and leaves the token
        // null; any other type only logs. The token key is put in the map either way.
        String token = null;
        if (appType == 1) {
            final PayParams currentParams = PluginRegistry.getInstance().getPluginByPackage(getPluginPackage());
            if (currentParams != null) {
                token = currentParams.getOpenId();
                payInfo.setUid(currentParams.getOrderNo());
                payInfo.setExtUid(currentParams.getOpenId());
                payInfo.setToken(currentParams.getToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 81), XorStringDecoder.decodeString(new byte[]{}, 232));
        }

        Map<String, String> params = payInfo.toMapParams();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 78), token);
        return params;
    }

    /**
     * 填充游戏app包名
     *
     * @return
     */
    private String getPluginPackage() {
        // Returns the package captured in init; isHostPackage compares it with a context's
        // package.
        return packageName;
    }

    /**
     * 账号结果回调
     * @param status
     */
    public void onAccountResult(int status) {
        // Statuses 0 and 1 are passed as the logout reason to the account callbacks; any other
        // status only resumes the pay controller. The assist view is hidden in both cases.
        String logMsg = CipherStringsKt.decodeString(new byte[]{}, 45) + status;
        LOG.i(XorStringDecoder.decodeString(new byte[]{}, 155), logMsg);
        if (status != 0 && status != 1) {
            if (payController != null) {
                payController.onResume();
            }
        } else {
            notifyAccountCallbacks(2, null, status);
        }
        hideAssistView(appContext.getPackageName(), 0, CipherStringsKt.decodeString(new byte[]{}, 204));
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public String getChannelValue() {
        // Read through ChannelPrefs using the stored application context.
        return ChannelPrefs.getInstance(appContext).getChannel();
    }

    /**
     * 震动状态回调
     *
     * @param status
     */
    public void onVibrateStatus(int status) {
        // One-shot: the callback is dropped after the first status.
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    /**
     * 检查连接状态，未连接时给出提示
     */
    private boolean isReady() {
        // Same as checkState but with a toast when not connected, for calls the user started.
        return checkState(true);
    }

    /**
     * 将订单结果交给缺单管理
     * @param loginResults
     */
    public void onOrderResult(final String loginResults) {
        // Results arriving before the manager exists are dropped.
        if (missOrderManager != null) {
            missOrderManager.handleOrderResults(loginResults);
        }
    }
    /**
     * 初始化
     *
     * @param context
     * @param appId
     * @param debug
     */
    public void init(Context context, String appId, boolean debug, VivoConfigInfo vivoConfigInfo) {
        // A second call is ignored with a warning while a context is held; vivoConfigInfo must not
        // be null since its fields are read right away.
        if (appContext != null) {
            LOG.w(XorStringDecoder.decodeString(new byte[]{}, 222), CipherStringsKt.decodeString(new byte[]{}, 29));
            return;
        }
        // Only the application context is kept, so no activity is held by this instance.
        appContext = context.getApplicationContext();
        initialized = true;

        ConfigManager.getInstance().init(context, appId, vivoConfigInfo);
        selfCheck = vivoConfigInfo.isSelfCheck();
        appType = vivoConfigInfo.getAppType();
        packageName = appContext.getPackageName();
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 52)+ packageName;
        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 209), logMsg);

        // The handler must exist before registerCallbacks, whose listener posts delayed work on
        // it.
        mainHandler = new Handler(appContext.getMainLooper());
        sessionTracker = new GameSessionTracker(appContext, appType);
        registerReceiver();
        payController = new PayController(appContext);
        // The session controller is created before connecting and before the listeners that read
        // its state.
        sessionController = new SessionController(appContext, appId, appType);
        // 未启用时不尝试连接插件
        if (UnionSdkManager.getInstance().isEnabled()) {
            sessionController.connect();
        }
        // Registered last, after every object the listeners use has been created.
        registerCallbacks();

    }


    /**
     * 用于获取退出游戏的二次确认结果
     */
    public void onExitCancel(final String reason) {
        // Unlike onExitConfirm, no logout is requested and the pay controller is not resumed.
        String logMsg = CipherStringsKt.decodeString(new byte[]{}, 98) + reason;
        LOG.d(CipherStringsKt.decodeString(new byte[]{}, 130), logMsg);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }

    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 28) + payInfo;
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 92), logMsg);
    }

    /**
     * 通知用户开通小秘书结果
     * @param enable 是否开通
     * @param errorCode 错误码
     */
    public void onSecretaryEnable(boolean enable, int errorCode) {
        // Forwarded only when a handler was set; otherwise the result is dropped.
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, errorCode);
        }
    }

    /**
     * Only a live, non-finishing activity gets a dialog; it cannot be cancelled by the user.
     */
    private void showProgress(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(ResourceHelper.getString(XorStringDecoder.decodeString(new byte[]{}, 44)));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // After 3000 ms the dialog is dismissed whatever happened, and a toast follows if the
            // session has not reached state 0.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress(activity);
                    if (sessionController != null && sessionController.getState() != 0) {
                        Toast.makeText(appContext,
                                ResourceHelper.getString(CipherStringsKt.decodeString(new byte[]{}, 222)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3 * 1000);
        }
    }

    /**
     * 是否开启震动效果
     *
     * @param effect
     */
    public void playVibrate(final int effect) {
        // Requires state 0 plus quick-pay support in the pay controller; otherwise only a warning
        // is logged.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (payController.canUseQuickPay()) {
                        GameVibrateCommand command = new GameVibrateCommand();
                        command.setEffectID(effect);
                        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                    } else {
                        LOG.w(XorStringDecoder.decodeString(new byte[]{}, 122),
                                CipherStringsKt.decodeString(new byte[]{}, 25));
                    }
                }
            }
        });
    }

    /**
     * 关闭震动效果
     */
    public void cancelVibrate() {
        // Same gate as playVibrate.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    if (payController.canUseQuickPay()) {
                        CancelVibrateCommand command = new CancelVibrateCommand();
                        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                    } else {
                        LOG.w(CipherStringsKt.decodeString(new byte[]{}, 70), CipherStringsKt.decodeString(new byte[]{}, 117));
                    }

                }
            }
        });
    }

    /**
     * The slot is not cleared here, so repeated results all go to the same callback until
     * clearResultCallback or reset.
     */
    public void dispatchResult(int result) {
        if (resultCallback != null)
            resultCallback.onResult(result);
    }


    /**
     * 设置缺货订单处理接口
     *
     * @param context
     * @param ordCb
     */
    public void setMissOrderHandler(Context context, MissOrderEventHandler ordCb) {
        // An unsupported version reports an event and marks miss orders not ready without storing
        // the handler; a missing context or handler throws.
        if (!payController.isSupportedVersion(context)) {
            PayReporter.reportEvent(appContext, CipherStringsKt.decodeString(new byte[]{}, 42));
            missOrderReady = false;
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 251),
                    XorStringDecoder.decodeString(new byte[]{}, 142));
            return;
        }
        if (appContext == null) {
            throw new RuntimeException(CipherStringsKt.decodeString(new byte[]{}, 202));
        }
        if (ordCb == null) {
            throw new RuntimeException(CipherStringsKt.decodeString(new byte[]{}, 121));
        }

        if (isReady()) {
            pendingAction = -1;

            // On the ready path the first handler ever set wins, so a later call with a different
            // handler keeps the old one.
            if (this.missOrderHandler == null) {
                this.missOrderHandler = ordCb;
            }
            initMissOrderManager();
        } else {
            // On the deferred path the new handler replaces any earlier one and onInitComplete
            // builds the manager.
            pendingAction = DO_INIT_MISS_ORDER;
            missOrderHandler = ordCb;
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 212),
                    XorStringDecoder.decodeString(new byte[]{}, 86));
        }

    }

    /**
     * 上报缺货订单狀態
     *
     * @param missOrderList
     */
    public void reportMissOrders(final List<String> missOrderList) {
        // Null or empty lists are only logged.
        if (missOrderList == null || missOrderList.isEmpty()) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 107),
                    CipherStringsKt.decodeString(new byte[]{}, 37));
            return;
        }
        if (!missOrderReady) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 212),
                    XorStringDecoder.decodeString(new byte[]{}, 98));
            return;
        }
        if (missOrderManager == null) {
            throw new RuntimeException(CipherStringsKt.decodeString(new byte[]{}, 174));
        }

        // Completion is posted to the main thread, while the report below is built at once.
        postToMain(new Runnable() {
            @Override
            public void run() {
                missOrderManager.sendCompleteOrders(missOrderList);
            }
        });
        // Joins the orders with a decoded separator, e.g. ["a","b","c"] gives "a", sep, "b", sep,
        // "c".
        StringBuilder orders = new StringBuilder();
        int i;
        for (i = 0; i < missOrderList.size(); i++) {
            orders.append(missOrderList.get(i));
            if (i < missOrderList.size() - 1) {
                orders.append(CipherStringsKt.decodeString(new byte[]{}, 217));
            }
        }
        // Runs on the calling thread; when that is the main thread it runs before the posted send.
        boolean results = missOrderManager.containsAnyOrder(missOrderList);

        // A list of empty strings joins to an empty text only when it has one element, and then
        // nothing is reported.
        if (!TextUtils.isEmpty(orders.toString())) {
            PayReporter.reportEvent(appContext, CipherStringsKt.decodeString(new byte[]{}, 29),
                    results ? XorStringDecoder.decodeString(new byte[]{}, 184) : CipherStringsKt.decodeString(new byte[]{}, 56), orders.toString());
        }
    }

    /**
     * 通知登录取消并上报
     *
     * @param reason
     */
    public void onLoginCancelled(String reason) {
        // Action 1 routes every account callback to its login-cancel method.
        LOG.i(CipherStringsKt.decodeString(new byte[]{}, 205), CipherStringsKt.decodeString(new byte[]{}, 222));
        notifyAccountCallbacks(1, null, -1);
        PayReporter.reportEvent(appContext, CipherStringsKt.decodeString(new byte[]{}, 105),
                XorStringDecoder.decodeString(new byte[]{}, 140), reason);
    }

    public void clearPayInfoCallback() {
        payInfoCallback = null;
    }

    /**
     * 设置退出转取回调
     *
     * @param activity
     * @param callback
     */
    public void setExitCallback(final Activity activity, final VivoExitCallback callback) {
        // A null activity is ignored and the callback is never called.
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                // A very legacy plugin, or any session that is not a PluginClient including null,
                // confirms exit at once; otherwise jump type 31 is sent and the answer arrives
                // through onExitConfirm or onExitCancel.
                ClientBase session = sessionController.getSession();
                if (session instanceof PluginClient) {
                    if (((PluginClient) session).isVeryLegacyPlugin()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                    } else {
                        JumpCommand command = new JumpCommand(activity, 31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }
            }
        });
    }

    /**
     * 通知实名认证回调
     * @param status
     */
    private void notifyRealName(int status) {
        // Callers must check realNameCallback first; it is cleared after one status.
        PayReporter.reportEvent(appContext, XorStringDecoder.decodeString(new byte[]{}, 156),
                String.valueOf(status));
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;

    }

    /**
     * 注册用户登录回调
     *
     * @param activity
     * @param callback
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        // The set is touched only inside the posted runnable on the main thread.
        if (callback == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * 请求进入社区
     *
     * @param callback
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        // When not ready, the callback is never called and the user sees the toast.
        if (appContext == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }

                communityCallback = callback;
                // 低版本插件直接返回失败
                ClientBase session = sessionController.getSession();
                // Legacy plugins get an immediate failure with null open id and auth code; others
                // wait for onCommunityResult.
                if (session instanceof PluginClient) {
                    if (((PluginClient) session).isLegacyPlugin()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                }

                RequestCommunityCommand cmd = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);
            }
        });

    }

    /**
     * 游戏社区回调
     *
     * @param result
     * @param openid
     * @param authCode
     */
    public void onCommunityResult(boolean result, String openid, String authCode) {
        // One-shot: cleared after the first result.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(result, openid, authCode);
            communityCallback = null;
        }
    }

    /**
     * 角色信息上报
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        // Dropped when not ready; role info is never parked for replay.
        if (appContext == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    RoleInfoReportCommand cmd = new RoleInfoReportCommand();
                    cmd.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), cmd);

                }
            }
        });
    }

    /**
     * 支付
     *
     * @param activity
     * @param payInfo
     * @param payResultCallback
     */
    public void startPayChecked(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback payResultCallback) {

        // Null pay info or activity returns silently without calling the callback.
        if (payInfo == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // For type 2 the registry's current package is set to the extUid before the pay is posted.
        if (appType == 2) {
            PluginRegistry.getInstance().setCurrentPackage(payInfo.getExtUid());
        }

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;

                    // Pay info with a second number also needs the base-version check to pass.
                    if (payInfo.hasSecondNum() && !payController.startBaseVersionPay(activity)) {
                        return;
                    }

                    // The controller decides whether the pay may start; when it refuses, no
                    // callback is stored and nothing is sent.
                    if (payController.startPayWithInfo(activity, payInfo, payResultCallback, appType)) {
                        // 启动上报
                        reportStartup();
                        // Stored before the command is sent so a fast result can find the
                        // callback.
                        payCallbacks.put(payInfo.getCallbackKey(), payResultCallback);

                        JumpCommand command = null;
                        int versionCode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 222));
                        // Jump type by case: withhold gives 45; an extUid or access open id gives
                        // 3 with buildPayParams; otherwise version below 1500 gives 27 after unit
                        // conversion and 1500 or above gives 39. Example: version 1400, no extUid,
                        // PluginClient session leads to 27.
                        if (payInfo.isWithHoldPay()) {
                            command = new JumpCommand(activity, 45, buildPayParams(payInfo));
                        } else if (!TextUtils.isEmpty(payInfo.getExtUid()) || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            // Below 1500 the session is told the client type before the jump.
                            if (versionCode < 1500) {
                                int typeForReport = 1;
                                // appType -1 is reported as 1, any other type as itself, e.g. 2
                                // stays 2.
                                if (appType != -1) {
                                    typeForReport = appType;
                                }
                                ClientBase session = sessionController.getSession();
                                if (session instanceof PluginClient) {
                                    ((PluginClient) session).registerClient(typeForReport);
                                }
                            }
                            command = new JumpCommand(activity, 3, buildPayParams(payInfo));
                        } else {
                            // Below version 1500 the amounts are converted and the client is
                            // registered as type 0 first.
                            if (versionCode < 1500) { // 1500 版本之前需要把接口转换一遍
                                payInfo.unitConvert();
                                ClientBase session = sessionController.getSession();
                                if (session instanceof PluginClient) {
                                    ((PluginClient) session).registerClient(0);
                                    command = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                command = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        }

                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        PayReporter.reportPayInfo(activity, payInfo);
                    }
                } else {
                    // Not ready: park as DO_PAY; onInitComplete replays through this method and
                    // then clears the fields.
                    pendingAction = DO_PAY;
                    pendingActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = payResultCallback;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param activity
     * @param payInfo
     * @param payResultCallback
     */
    public void startPayWithOptionInternal(final Activity activity, final VivoPayInfo payInfo,
                                            final VivoPayCallback payResultCallback, final int payOption) {

        // Null pay info or activity returns silently, like startPayChecked.
        if (payInfo == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;

                    // Push-by-SDK here is decided by a non-empty extUid, not by the flag set in
                    // startPayWithOption.
                    boolean isPushBySdk = !TextUtils.isEmpty(payInfo.getExtUid());

                    if (payInfo.hasSecondNum() && !payController.startBaseVersionPay(activity)) {
                        return;
                    }

                    // A refusal from the controller ends the flow without storing a callback.
                    if (payController.startJumpPay(activity, payInfo, payResultCallback, payOption, appType, isPushBySdk)) {
                        // 启动上报
                        reportStartup();
                        payCallbacks.put(payInfo.getCallbackKey(), payResultCallback);
                        JumpCommand command = null;
                        // Without extUid and access open id the option is added to the plain map
                        // (type 27 below 1500, 39 otherwise); with either, it is added to the
                        // buildPayParams map and type 40 is used.
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            int versionCode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 129));
                            if (versionCode < 1500) { // 1500 版本之前需要把接口转换一遍
                                payInfo.unitConvert();
                                Map<String, String> map = payInfo.toMapParams();
                                map.put(XorStringDecoder.decodeString(new byte[]{}, 50), String.valueOf(payOption));

                                ClientBase session = sessionController.getSession();
                                if (session instanceof PluginClient) {
                                    ((PluginClient) session).registerClient(0);
                                    command = new JumpCommand(activity, 27, map);
                                }
                            } else {
                                Map<String, String> map = payInfo.toMapParams();
                                map.put(CipherStringsKt.decodeString(new byte[]{}, 171), String.valueOf(payOption));
                                command = new JumpCommand(activity, 39, map);
                            }
                        } else {
                            // Type 40 is only built when the session is a PluginClient.
                            ClientBase session = sessionController.getSession();
                            Map<String, String> map = buildPayParams(payInfo);
                            map.put(XorStringDecoder.decodeString(new byte[]{}, 8), String.valueOf(payOption));

                            if (session instanceof PluginClient) {
                                command = new JumpCommand(activity, 40, map);
                            }
                        }

                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        PayReporter.reportPayInfo(activity, payInfo);
                    }
                } else {
                    pendingAction = DO_PAY_WITHOPTION;
                    pendingActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = payResultCallback;
                    pendingPayOption = payOption;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * 充值
     *
     * @param activity
     * @param rechargeInfo
     * @param callback
     */
    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        // A null activity is ignored without calling the callback.
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;
                    // The trans number comes from the static sequence, so the first recharge in
                    // the process gets "0".
                    rechargeInfo.setTransNo(String.valueOf(nextSequence()));
                    Map<String, String> params = rechargeInfo.toMapParams();
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);

                    params.put(CipherStringsKt.decodeString(new byte[]{}, 236), String.valueOf(true));

                    // 在低版本插件的情况下，直接返回充值失败
                    int versionCode = Helpers.getAppVersionCode(activity, CipherStringsKt.decodeString(new byte[]{}, 125));
                    // Below version 622 the recharge fails at once with -1 and an info holding
                    // only the trans number, e.g. version 600.
                    if (versionCode < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                        dispatchPayResult(-1, info, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                    } else {
                        JumpCommand command = new JumpCommand(activity, 13, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    pendingAction = DO_RECHAGER_PAY;
                    pendingActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    pendingPayCallback = callback;
                    showProgress(activity);
                }

            }
        });
    }

    /**
     * 签约和支付协议
     *
     * @param activity
     * @param payInfo
     * @param payResultCallback
     */
    public void startSignPay(final Activity activity, final SignPayInfo payInfo, final SignPayResultCallback payResultCallback) {

        // Without a callback nothing can receive the result, so the call is dropped.
        if (payResultCallback == null) {
            // 无回调接收结果
            return;
        }

        if (payInfo == null) {
            payResultCallback.onSignPayResult(-3, null);
            return;
        }

        if (activity == null) {
            return;
        }

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    pendingAction = -1;

                    // Invalid info fails with -3, the same code as null info.
                    if (!payInfo.check()) {
                        String temp = payInfo.toString();
                        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 239), temp);
                        payResultCallback.onSignPayResult(-3, null);
                        return;
                    }

                    // A refusal from the controller fails with -1.
                    if (!payController.startLegacyPay(activity)) {
                        payResultCallback.onSignPayResult(-1, null);
                        return;
                    }

                    // Keyed by agreement number, which onSignPayResult later uses to find and
                    // remove it.
                    signCallbacks.put(payInfo.getCpAgreementNo(), payResultCallback);

                    // 游戏信息补齐
                    if (TextUtils.isEmpty(payInfo.getUid())) {
                        // An empty uid is filled from this app's registry entry order number when
                        // one exists.
                        PayParams params = PluginRegistry.getInstance().getPluginByPackage(packageName);
                        if (params != null) {
                            payInfo.setUid(params.getOrderNo());
                        }
                    }

                    JumpCommand command = new JumpCommand(activity, 49, payInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);

                } else {
                    // Not ready: park as DO_SIGN_PAY; onInitComplete replays and then clears the
                    // fields.
                    pendingAction = DO_SIGN_PAY;
                    pendingActivity = activity;
                    pendingSignInfo = payInfo;
                    pendingSignCallback = payResultCallback;
                    showProgress(activity);
                }
            }
        });
    }

    /**
     * 传递用户登录信息
     *
     * @param params
     */
    public void onAccountLogin(PayParams params) {
        // Always a manual login, so the account callbacks are notified.
        loginAccount(params, false, CipherStringsKt.decodeString(new byte[]{}, 247));
    }

    /**
     * 登录账号
     * @param info
     * @param autoLogin
     * @param reason
     */
    public void loginAccount(PayParams info, boolean autoLogin, final String reason) {
        // Returns before any side effect when there is no context.
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 247) + autoLogin;
        LOG.i(XorStringDecoder.decodeString(new byte[]{}, 165), logMsg);

        if (appContext == null) {
            return;
        }

        // The assist view is refreshed before the login command is sent.
        updateAssistView(CipherStringsKt.decodeString(new byte[]{}, 72));

        ClientLoginCommand command = new ClientLoginCommand();
        // Sends the last login record from LastTimeStore together with the auto-login flag.
        command.setCommandParams(LastTimeStore.getInstance(appContext).getLoginRecord(), autoLogin);
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);

        // 非自动登录时通知回调
        if (!autoLogin) {
            // Only manual logins notify callbacks with action 0 and report an event; auto logins
            // stay silent.
            notifyAccountCallbacks(0, info, -1);
            PayReporter.reportEvent(appContext, CipherStringsKt.decodeString(new byte[]{}, 168));
        }
    }

    /**
     * 通知支付结果
     */

    public void notifyOrderResult(final OrderResultInfo result, final boolean isPushBySdk) {
        // The push flag selects the CP order number as lookup key, otherwise the trans number.
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 25) + result.toString();
        LOG.d(CipherStringsKt.decodeString(new byte[]{}, 203), logMsg);
        String transNo;
        if (isPushBySdk) {
            transNo = result.getCpOrderNumber();
        } else {
            transNo = result.getTransNo();
        }
        // Success is code 0; a missing callback makes dispatchPayResult return, but the key is
        // still removed.
        dispatchPayResult(0, result, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * 通知支付结果
     *
     * @param result
     */
    public void notifyOrderResultWithCode(final OrderResultInfo result, String code, boolean isPushBySdk) {
        // Same key rule as notifyOrderResult.
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 3) + result.toString() + XorStringDecoder.decodeString(new byte[]{}, 106) + code;
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 193), logMsg);
        String transNo;
        if (isPushBySdk) {
            transNo = result.getCpOrderNumber();
        } else {
            transNo = result.getTransNo();
        }

        VivoPayCallback cb = payCallbacks.get(transNo);

        if (cb != null) {
            // An empty or non-numeric code becomes -100, e.g. "6000" gives 6000 while "abc" or a
            // value beyond int range gives -100 after logging.
            int returnCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    returnCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                LOG.i(XorStringDecoder.decodeString(new byte[]{}, 109), e.toString());
            }

            dispatchPayResult(returnCode, result, cb);
        }

        removePayCallback(transNo);
    }

    /**
     * 通知支付失败
     */

    public void notifyOrderFailed(final OrderResultInfo result, final boolean userCancel, boolean isPushBySdk) {
        // Reports -1 whether or not the user cancelled; userCancel is only logged.
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 241) + result.toString() + CipherStringsKt.decodeString(new byte[]{}, 200) + userCancel;
        LOG.d(CipherStringsKt.decodeString(new byte[]{}, 99), logMsg);
        String transNo;
        if (isPushBySdk) {
            transNo = result.getCpOrderNumber();
        } else {
            transNo = result.getTransNo();
        }
        dispatchPayResult(-1, result, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * 保存悬浮球位置，供下次显示时使用
     *
     * @param x
     * @param y
     */
    public void saveAssistPosition(int x, int y) {
        // The in-memory copy is what updateAssistView uses; the stored copy seeds it after a
        // restart.
        if (assistPosition == null) {
            assistPosition = new int[2];
        }
        assistPosition[0] = x;
        assistPosition[1] = y;

        // Needs appContext, so calling before init or after release fails here.
        LastTimeStore.getInstance(appContext).saveAssistPosition(x, y);
    }

    /**
     * 转交给支付控制器
     *
     * @param action
     * @param actionType
     */
    public void onPayFinish(int action, boolean actionType) {
        // Forwarded to the pay controller unchanged.
        payController.finishPay(action, actionType);
    }

    /**
     * 转交给支付控制器
     *
     * @param disEnable
     * @param success
     * @param denominationFloat
     */
    public void onPayStateChanged(boolean disEnable, boolean success, int denominationFloat) {
        payController.onPayStateChanged(disEnable, success, denominationFloat);
    }

    /**
     * 完善实名认证信息结果
     *
     * @param realNameError
     * @param success       [true , false]
     */
    public void onRealNameResult(String realNameError, String success) {
        // Only the success text decides the status: Boolean.parseBoolean is true for "true" in any
        // case, giving 1; anything else, including null, gives 2. The error text is only logged.
        String logMsg = CipherStringsKt.decodeString(new byte[]{}, 255) + realNameError + CipherStringsKt.decodeString(new byte[]{}, 88) + success;
        LOG.d(CipherStringsKt.decodeString(new byte[]{}, 29), logMsg);
        if (realNameCallback != null) {
            if (success != null) {
                boolean isSuccess = Boolean.parseBoolean(success);
                if (isSuccess) {
                    notifyRealName(1);
                } else {
                    notifyRealName(2);
                }
            } else {
                notifyRealName(2);
            }
        }
    }

    /**
     * 调用支付接口的回调
     *
     * @param result
     * @param info
     * @param callback
     */
    public void dispatchPayResult(int result, OrderResultInfo info, VivoPayCallback callback) {
        // Null info or callback skips both the callback and the report.
        if (info == null || callback == null) {
            return;
        }
        callback.onVivoPayResult(result, info);
        // The report runs after the callback, with the result code and the info's trans number.
        PayReporter.reportEvent(appContext, XorStringDecoder.decodeString(new byte[]{}, 95),
                null, String.valueOf(result), info.getTransNo());
    }

    /**
     * 通知账号回调，包括登录、登出与取消
     *
     * @param action
     * @param info
     * @param reason
     */
    private void notifyAccountCallbacks(int action, PayParams info, int reason) {
        // Persists a login flag that is true only for action 0 with info, and saves the info's
        // order number as the last uid whenever info is present.
        if (appContext != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
            boolean login = true;
            // commit writes the preference synchronously before callbacks run.
            if (action != 0 || info == null) {
                login = false;
            }
            sp.edit().putBoolean(CipherStringsKt.decodeString(new byte[]{}, 23), login).commit();
            if (info != null) {
                LastTimeStore.getInstance(appContext).saveLastUid(info.getOrderNo());
            }
        }

        if (accountCallbacks != null) {
            // HashSet iteration order is unspecified, so callbacks are notified in no fixed order.
            for (VivoAccountCallback callback : accountCallbacks) {
                if (callback == null) {
                    continue;
                }
                String logMsg = XorStringDecoder.decodeString(new byte[]{}, 226) + callback.toString();
                LOG.d(CipherStringsKt.decodeString(new byte[]{}, 58), logMsg);
                // Action 0 needs info: the auth token falls back to the access token when empty,
                // and the user name is masked before it reaches the game.
                if (action == 0) {
                    String authToken = info.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(XorStringDecoder.decodeString(new byte[]{}, 63), XorStringDecoder.decodeString(new byte[]{}, 130));
                        authToken = info.getAccessToken();
                    }

                    callback.onVivoAccountLogin(StringMasker.maskPhoneOrAccount(info.getUserName()), info.getOpenId(), authToken);
                    // Runs once per notified callback with the same info.
                    PayManager.getInstance().setConfig(info);

                } else if (action == 2) {
                    // Action 2 passes the reason as the logout code; every other action is treated
                    // as a cancel.
                    callback.onVivoAccountLogout(reason);

                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * For this app's own package the configured type is returned; for any other package
     * CommandServer is asked.
     */
    public static int resolveAppType(Context context, String packageName) {
        if (isHostPackage(context)) {
            return getInstance().getAppType();
        } else {
            return CommandServer.getInstance(context).getAppType(packageName);
        }
    }

    private static boolean isHostPackage(Context context) {
        // Before init the package is null, so every context counts as not the host.
        String hostPackage = getInstance().getPluginPackage();
        return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(context.getPackageName());
    }

    private int getAppType() {
        return appType;
    }

    /**
     * 获取实名认证状态
     *
     * @param activity
     * @param callback
     */
    public void requestRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        // A null activity is ignored without calling the callback.
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    realNameInfoCallback = callback;

                    // 在低版本插件的情况下，返回获取失败
                    int versionCode = Helpers.getAppVersionCode(activity, CipherStringsKt.decodeString(new byte[]{}, 127));
                    // Versions from 1 to 639 fail at once; 0 and 640 or above send the command,
                    // e.g. 639 fails while 640 is sent.
                    if (versionCode > 0 && versionCode < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                    }
                }
            }
        });
    }

    /**
     * 返回实名认证结果，code 为 -1 时回调失败
     *
     * @param isAdult    用户是否成年
     * @param code
     */
    public void onRealNameInfoResult(boolean isAdult, int code) {
        // Code -1 means failure; any other code is passed on with the adult flag. One-shot either
        // way.
        if (realNameInfoCallback != null) {
            if (code == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(isAdult, code);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * 用于第三方回调
     *
     * @param context
     * @param eventID       第三方自定义字符串
     * @param actionTimeout
     * @param eventCallBack
     */
    public void sendVivoUnionCommand(final Context context, final String eventID, final String actionTimeout, final VivoCallback eventCallBack) {
        // A null context returns silently.
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 222) + eventID;
        LOG.d(CipherStringsKt.decodeString(new byte[]{}, 41), logMsg);
        if (context == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    int versionCode = Helpers.getAppVersionCode(context, XorStringDecoder.decodeString(new byte[]{}, 253));
                    // Versions up to and including 640 answer at once with a decoded result and
                    // empty data without storing the callback; note 640 is included here, unlike
                    // requestRealNameInfo.
                    if (versionCode <= 640) {
                        eventCallBack.onCallbackResult(eventID, CipherStringsKt.decodeString(new byte[]{}, 58), "");
                        return;
                    }
                    // A second request with the same event id replaces the earlier callback.
                    callbackMap.put(eventID, eventCallBack);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(eventID, actionTimeout);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }

            }
        });
    }

    public void onCallbackResult(String action, String result, String obj) {
        // Unknown actions are a no-op; the entry is removed after one result.
        VivoCallback callback = callbackMap.get(action);
        if (callback != null) {
            callback.onCallbackResult(action, result, obj);
        }
        callbackMap.remove(action);
    }

    private void dismissProgress(Activity activity) {
        // Skips finishing or null activities, and dismisses only the most recently created dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike most entry points, readiness is checked on the calling thread.
     */
    public void registerLogin(final Activity activity, final String orderNo, final String loginName, final String password, final String timeOut) {
        if (appContext == null) {
            return;
        }
        // Ready: the entry is built with orderNo as cache key and loginName as token.
        if (isReady()) {
            pendingAction = -1;
            final PayParams payParams = new PayParams();
            payParams.setCacheKey(orderNo);
            payParams.setToken(loginName);
            payParams.setPassword(password);
            payParams.setTimeOut(timeOut);

            // Registry registration is posted ahead of the command so the entry exists when the
            // command is handled.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(appContext.getPackageName(), payParams, null);

                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(orderNo, loginName, password, timeOut);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            });
        } else {
            // Not ready: park as DO_REGISTER_LOGIN; onInitComplete replays only if an orderNo was
            // given.
            pendingAction = DO_REGISTER_LOGIN;
            showProgress(activity);
            pendingRegisterArg1 = orderNo;
            pendingActivity = activity;
            pendingRegisterArg2 = loginName;
            pendingRegisterArg3 = password;
            pendingRegisterArg4 = timeOut;
        }
    }

    public void jumpTo(VivoConstants.JumpType jumpType) {
        // A null type or missing context is only logged.
        if (jumpType == null) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 66), CipherStringsKt.decodeString(new byte[]{}, 121));
            return;
        }

        if (appContext == null) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 86), XorStringDecoder.decodeString(new byte[]{}, 103));
            return;
        }

        // Only SECRETARY and FORUM do anything; other jump types are ignored.
        switch (jumpType) {
            case SECRETARY:
                showSecretary();
                break;
            case FORUM:
                openForum();
                break;
            default:
                break;
        }
    }

    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws, while every other outcome goes through the handler.
        if (handler == null) {
            throw new RuntimeException(CipherStringsKt.decodeString(new byte[]{}, 7));
        }
        this.secretaryHandler = handler;
        // State 0 with withhold support registers; state 0 without it reports (false, 2); any
        // other state reports (false, 1).
        if (this.checkState(false)) {
            if (this.payController.canUseWithholdPay()) {
                this.registerSecretaryCommand();
            } else {
                this.secretaryHandler.onSecretaryEnable(false, 2);
            }
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * 查询震动状态
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        // The callback is stored before checking, so onVibrateStatus can deliver the immediate
        // answers.
        postToMain(new Runnable() {
            @Override
            public void run() {
                // Not ready answers 1 and missing quick-pay support answers 2; otherwise the
                // status comes later through onVibrateStatus.
                vibrateCallback = callback;
                if (!isReady()) {
                    onVibrateStatus(1);
                    return;
                }

                if (!payController.canUseQuickPay()) {
                    onVibrateStatus(2);
                    return;
                }

                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);

            }
        });

    }

    public void sendCommandWithResult(BaseCommand command, ResultCallback callback, String packageName) {
        // Single slot: a second call replaces the earlier callback.
        resultCallback = callback;
        AuthManager.getInstance().sendCommand(packageName, command);
    }

    public void sendCommandWithPayCallback(BaseCommand command, PayInfoCallback callback, String packageName) {
        // Same single-slot rule as sendCommandWithResult, read by dispatchPayInfo.
        payInfoCallback = callback;
        AuthManager.getInstance().sendCommand(packageName, command);
    }

    public void dispatchPayInfo(VivoPayInfo payInfo) {
        // Results are dropped when no callback is set.
        if (payInfoCallback != null)
            payInfoCallback.onPayInfo(payInfo);
    }

    public void onIgnored(String result) {
    }

    public void clearResultCallback() {
        // Also called by reset.
        resultCallback = null;
    }

    private void updateAssistView(String state) {
        // Needs appContext, so callers must run after init.
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 181),
                XorStringDecoder.decodeString(new byte[]{}, 120));
        // 判断是否有插件
        boolean hasPlugin = PluginRegistry.getInstance().getPluginByPackage(appContext.getPackageName()) != null;

        int vercode = Helpers.getAppVersionCode(appContext, CipherStringsKt.decodeString(new byte[]{}, 17));
        boolean shouldHasPlugin = vercode < 1500;
        // Shows when this app has a registry entry, or when the version code is 1500 or above;
        // e.g. version 1400 without an entry only logs.
        if (hasPlugin || (shouldHasPlugin == false && initialized)) {
            // Only state 4, the visible state, shows the view.
            if (ActivityStateManager.getManagerInstance().getState() == 4) {
                if (assistPosition == null) {
                    assistPosition = LastTimeStore.getInstance(appContext).getAssistPosition();
                }

                // 按当前界面是否全屏显示悬浮球
                boolean isFullScreen = true;
                // Full screen defaults to true when there is no current activity.
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    isFullScreen = Helpers.isFullScreen(activity);
                }
                showAssistView(appContext.getPackageName(), assistPosition[0], assistPosition[1], isFullScreen, state);
            }
        } else {
            // Logs why the view was not shown.
            String logMsg = XorStringDecoder.decodeString(new byte[]{}, 147) + hasPlugin + CipherStringsKt.decodeString(new byte[]{}, 34) + shouldHasPlugin + XorStringDecoder.decodeString(new byte[]{}, 190) + initialized;
            LOG.i(XorStringDecoder.decodeString(new byte[]{}, 139), logMsg);
        }
    }

    private void hideAssistViewIfNeeded(long time, String reason) {
        // The state is checked at call time; a return to state 4 before the command arrives does
        // not cancel it.
        String logMsg = XorStringDecoder.decodeString(new byte[]{}, 189) + reason;
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 111), logMsg);
        // 界面不处于显示状态时隐藏悬浮球
        if (ActivityStateManager.getManagerInstance().getState() != 4) {
            // Only state 0 actually sends the hide command.
            hideAssistView(appContext.getPackageName(), time, reason);
        }
    }

    /**
     * 隐藏球
     */
    private void hideAssistView(String packageName, long time, String reason) {
        // No toast, so a hide during a disconnect is simply skipped.
        if (checkState(false)) {
            HideAssitViewCommand cmd = new HideAssitViewCommand();
            cmd.setCommandParams(time, reason);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    /**
     * 显示球
     *
     * @param packageName
     * @param xPos
     * @param yPos
     * @param fullScreen
     * @param state
     */
    private void showAssistView(String packageName, int xPos, int yPos, boolean fullScreen, String state) {
        // Same state-0 gate as hideAssistView.
        if (checkState(false)) {
            ShowAssitViewCommand cmd = new ShowAssitViewCommand();
            cmd.setCommandParams(xPos, yPos, fullScreen, state);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    private boolean checkState(boolean toast) {

        // Throws when called before init or after release.
        if (appContext == null) {
            throw new IllegalArgumentException(XorStringDecoder.decodeString(new byte[]{}, 45));
        }

        // Outcome by state: 0 returns true; 1 warns and returns false; 2 returns false quietly;
        // any other value warns, schedules a reconnect and returns false.
        final int state = sessionController.getState();
        // The toast is shown only for user-started calls that pass true.
        if (state != 2 && state != 0) {
            if (toast) {
                Toast.makeText(appContext,
                        ResourceHelper.getString(CipherStringsKt.decodeString(new byte[]{}, 248)), Toast.LENGTH_SHORT).show();
            }
            String logMsg = XorStringDecoder.decodeString(new byte[]{}, 7) + state;
            LOG.w(CipherStringsKt.decodeString(new byte[]{}, 65), logMsg, new Throwable());
        }
        // The configured package must match the context's package, which holds after a normal
        // init.
        if (!isHostPackage(appContext)) {
            throw new IllegalArgumentException(CipherStringsKt.decodeString(new byte[]{}, 127));
        }

        // 其他状态时重新连接
        if (state != 0 &&
                state != 2 &&
                state != 1) {
            // The reconnect is posted rather than run inline, so this check returns before
            // connecting.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    String logMsg = XorStringDecoder.decodeString(new byte[]{}, 98) + state;
                    LOG.i(CipherStringsKt.decodeString(new byte[]{}, 97), logMsg);
                    sessionController.connect();
                }
            });
        }
        // Only state 0 counts as ready for sending commands.
        return state == 0;
    }

    private void postToMain(Runnable r) {
        // Runnables posted before init are dropped rather than queued.
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    /**
     * Static, so the counter is shared by every use in the process.
     */
    private static int sequence;

    public static int nextSequence() {
        // Post-increment returns the old value, so the first call gives 0; after Integer.MAX_VALUE
        // it wraps to Integer.MIN_VALUE.
        return sequence++;
    }


    /**
     * 签约支付结果回调
     *
     * @param signNo       结果码
     * @param reason       原因
     * @param cpAgreementNo 签约协议号
     */
    public void onSignPayResult(String signNo, String reason, String cpAgreementNo) {

        // Arguments are logged before any check.
        String logMsg = CipherStringsKt.decodeString(new byte[]{}, 105) + signNo
                + CipherStringsKt.decodeString(new byte[]{}, 14) + reason
                + CipherStringsKt.decodeString(new byte[]{}, 93) + cpAgreementNo;
        LOG.d(CipherStringsKt.decodeString(new byte[]{}, 165), logMsg);

        // Without an agreement number no callback can be found, so the stored callback stays in
        // place.
        if (TextUtils.isEmpty(cpAgreementNo))
            return;

        // An empty or non-numeric code becomes -100, e.g. "0" gives 0 and "x" gives -100.
        int returnCode = -100;
        try {
            if (!TextUtils.isEmpty(signNo)) {
                returnCode = Integer.valueOf(signNo);
            }
        } catch (NumberFormatException ne) {
            String exceptionStr = ne.toString();
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 236), exceptionStr);
        }
        // remove both fetches and drops the callback, so each agreement number is answered once.
        SignPayResultCallback callback = signCallbacks.remove(cpAgreementNo);

        if (callback != null) {
            callback.onSignPayResult(returnCode, reason);
        }
    }
}
