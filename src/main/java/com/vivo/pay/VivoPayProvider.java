package com.vivo.pay;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.hgj.inapp.IInApp;
import com.talmetec.plugins.core.Analytics;
import com.pay.agent.PayAgent;
import com.sztz.sdk.plugin.support.util.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.DeviceUtils;
import app.assets.secure.PrefsHelper;
import app.assets.secure.ProcessUtils;
import app.assets.secure.PrefsStore;
import app.assets.secure.LogHelper;
import app.core.lib.common.MessageDispatcher;
import app.analytics.SdkManager;
import app.promo.notice.PromoManager;
import app.bridge.config.PayConfig;
import app.bridge.config.PayManager2;
import app.bridge.config.SyncManager;
import app.bridge.config.ResultDispatcher;
import app.hook.jump.LoginTipDialog;
import app.hook.jump.PollingTask;
import app.hook.jump.SignUtils;
import app.sdk.account.AccountManager;
import app.bridge.system.SystemUtils2;
import app.events.callback.ActionListener;
import app.model.data.ConfigData;
import app.model.data.RecordData;
import app.model.data.PairData;
import app.model.data.TaggedValue;
import app.model.handler.DataHandler;
import app.net.callback.listener.FullCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPayProvider extends PayAgent {
    public static final int PAY_TYPE = 107;
    public static final String UNSET_TAG_A = null;
    public static final String UNSET_TAG_B = null;
    public static final int PAY_ATTRIBUTE = 3;
    public Boolean paying = false;
    public PayConfig currentOrder = null;
    public int resumeCount = 0;
    public boolean loginSucceeded;
    public boolean payEnabled;
    public LoginTipDialog floatWindow;
    public PollingTask pollingTask = new PollingTask();
    public ScheduledExecutorService poller = Executors.newScheduledThreadPool(1);

    public VivoPayProvider() {
        Executors.newScheduledThreadPool(1);
    }

    public final void startOrderPolling() {
        SdkManager.getSharedInstance().addResultCallback(loginListener);
        ScheduledFuture<?> future = poller.scheduleWithFixedDelay(pollingTask, 0, 200,
                TimeUnit.MILLISECONDS);
        pollingTask.setFuture(future);
        pollingTask.setListener(new PollingTask.StopListener() {
            @Override
            public void onStop() {
                runLoginFlow();
            }
        });
    }

    public SdkManager.ResultCallback loginListener = new SdkManager.ResultCallback() {
        @Override
        public void onResult(int statusCode) {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 188),
                    XorStringDecoder.decodeString(new byte[]{}, 106));
            pollingTask.setStopped(true);
        }
    };

    public ActionListener accountCallback = new ActionListener() {
        @Override
        public void onConfirm() {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 118),
                    CipherStringsKt.decodeString(new byte[]{}, 121));
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 82),
                    CipherStringsKt.decodeString(new byte[]{}, 233));
            Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(),
                    CipherStringsKt.decodeString(new byte[]{}, 119));
            VivoUnionSDK.login(SdkManager.getSharedInstance().getTopActivity());
        }

        @Override
        public void onCancel() {
            SystemUtils2.exitApp(SdkManager.getSharedInstance().getTopActivity());
        }
    };

    /**
     * 游戏账号登录
     */
    public final void runLoginFlow() {
        if (!ProcessUtils.isMainProcess(SdkManager.getSharedInstance().getContext())) {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 84),
                    XorStringDecoder.decodeString(new byte[]{}, 83));
            return;
        }
        if (!isForeignContext(SdkManager.getSharedInstance().getContext())) {
            boolean sandbox = SystemUtils2.checkDebugFlag();
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 80),
                    XorStringDecoder.decodeString(new byte[]{}, 92) + sandbox);
            if (sandbox) {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 220),
                        XorStringDecoder.decodeString(new byte[]{}, 180));
                Analytics.getInstance().event(SdkManager.getSharedInstance()
                                .getContext(),
                        CipherStringsKt.decodeString(new byte[]{}, 33));
                VivoUnionSDK.login(SdkManager.getSharedInstance().getTopActivity());
                MessageDispatcher.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!loginSucceeded) {
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{},
                                            152),
                                    CipherStringsKt.decodeString(new byte[]{}, 186));
                            VivoUnionSDK.login(SdkManager.getSharedInstance().getTopActivity());
                        }
                    }
                }, 15000L);
            } else {
                postEvent(CipherStringsKt.decodeString(new byte[]{}, 166), 2);
            }
            return;
        }
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 227),
                CipherStringsKt.decodeString(new byte[]{}, 42));
    }

    public final boolean isForeignContext(Context ctx) {
        String okSdkName = PromoManager.getInstance().getUserId();
        String acName = getLauncherActivityName(ctx);
        String cName = ctx != null ? ctx.getClass().getName() : "";
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 21),
                XorStringDecoder.decodeString(new byte[]{}, 47) + okSdkName + CipherStringsKt.decodeString(new byte[]{}, 166) + cName + XorStringDecoder.decodeString(new byte[]{}, 215) + acName);
        boolean flag = okSdkName.equals(cName) || acName.equals(cName);

        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 31),
                CipherStringsKt.decodeString(new byte[]{}, 164) + flag);
        return !flag;
    }

    public final String generateOrderNo() {
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(XorStringDecoder.decodeString(new byte[]{}, 66));
        long nowMillis = System.currentTimeMillis();
        String millisStr = String.valueOf(nowMillis);
        String orderNo = "";
        orderNo += fmt.format(new java.util.Date(nowMillis));
        orderNo += millisStr.substring(millisStr.length() - 3, millisStr.length());
        int randInt = new java.util.Random().nextInt();
        String randStr = String.format(CipherStringsKt.decodeString(new byte[]{}, 47), (randInt &
                0xFFFFFFFFL)).substring(0, 4);
        orderNo += randStr;
        orderNo += XorStringDecoder.decodeString(new byte[]{}, 100);
        orderNo += Utils.getOrderSegment();
        orderNo += CipherStringsKt.decodeString(new byte[]{}, 127);
        orderNo += Utils.getOrderTail();
        if (currentOrder.getBody() != null && !currentOrder.getBody().isEmpty()) {
            orderNo += CipherStringsKt.decodeString(new byte[]{}, 61);
            orderNo += currentOrder.getBody();
        }

        return orderNo;
    }

    @Override
    public void pay(Activity activity, PayConfig config) {
        paying = true;
        if (!isInited()) {
            config.setResultCode(-2);
            onPayFinish(config);
            return;
        }
        currentOrder = config;
        new PayOrderTask().startPay();
    }

    @Override
    public boolean init(Context context) {
        if (!(context instanceof IInApp)) {
            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            }
            return false;
        }
        if (isInited()) {
            return true;
        }
        mIsInited = true;
        payEnabled = false;
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 23),
                XorStringDecoder.decodeString(new byte[]{}, 34));
        SyncManager.getInstance().addListener(orderListener);
        Application application = SdkManager.getSharedInstance().getApplication();
        VivoUnionSDK.initSdk(application, DeviceUtils.getMetaData(application, "appid"), false);
        AccountManager.getInstance().agreePrivacy(application);
        initSdkCallbacks();
        AccountManager.getInstance().registerMissOrderHandler(application);
        loadChannelInfo();
        registerGameCallbacks(application);
        startOrderPolling();
        killApp();
        if (initFeeInfo(context)) {
            onInitFinish();
            return true;
        }
        return false;
    }

    public DataHandler orderListener = new DataHandler() {
        @Override
        public void handle(ConfigData data, RecordData source) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 56),
                    XorStringDecoder.decodeString(new byte[]{}, 34) + data.isEnabled());
            if (!data.isEnabled()) {
                return;
            }
            String txId = source != null ? source.getFirstName() : "";

            PairData order = SyncManager.getInstance().findItem(XorStringDecoder.decodeString(new byte[]{}, 177), txId);
            if (order != null) {
                String orderId = order.getSecond();
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 181),
                        CipherStringsKt.decodeString(new byte[]{}, 110));

                VivoUnionSDK.reportOrderComplete(Arrays.asList(orderId), true);
                SyncManager.getInstance().removeListItem(CipherStringsKt.decodeString(new byte[]{}, 13), orderId);
                SyncManager.getInstance().removeItem(CipherStringsKt.decodeString(new byte[]{}, 27), orderId);

            } else {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 127),
                        CipherStringsKt.decodeString(new byte[]{}, 237));
            }
        }
    };

    /** The orders its pay callback stored for delivery and the game has not confirmed. */
    @Override
    public List<PairData> getUnshippedOrders() {
        return SyncManager.getInstance().getItems(XorStringDecoder.decodeString(new byte[]{}, 67));
    }

    @Override
    public final void queryMissedOrders() {
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 14),
                CipherStringsKt.decodeString(new byte[]{}, 253));
        String uid = readSavedUserId();
        if (TextUtils.isEmpty(uid)) {
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 32),
                    XorStringDecoder.decodeString(new byte[]{}, 87));
        }
        VivoUnionSDK.queryMissOrderResult(uid);
    }

    @Override
    public final void fetchRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(SdkManager.getSharedInstance().getTopActivity(), new
                VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoSucc(boolean result, int age) {
                        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 193),
                                XorStringDecoder.decodeString(new byte[]{}, 103) + result +
                                        CipherStringsKt.decodeString(new byte[]{}, 235) + age);
                        onRealNameResult(result, age);
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                    }
                });
    }

    public final void onRealNameResult(boolean verified, int age) {
        String verifiedStr = CipherStringsKt.decodeString(new byte[]{}, 66);
        boolean allowed = SystemUtils2.checkDebugFlag();
        if (verified) {
            verifiedStr = CipherStringsKt.decodeString(new byte[]{}, 93);
        } else if (allowed) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 122),
                    CipherStringsKt.decodeString(new byte[]{}, 21));
            Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), XorStringDecoder.decodeString(new byte[]{}, 44));
            verifiedStr = XorStringDecoder.decodeString(new byte[]{}, 239);
        }
        String ageFlag = CipherStringsKt.decodeString(new byte[]{}, 118);
        if (age >= 18) {
            ageFlag = XorStringDecoder.decodeString(new byte[]{}, 234);
        } else if (age < 18 && age > 0 && allowed) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(CipherStringsKt.decodeString(new byte[]{}, 210),
                    XorStringDecoder.decodeString(new byte[]{}, 205));
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 95),
                    XorStringDecoder.decodeString(new byte[]{}, 21));
            Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(),
                    CipherStringsKt.decodeString(new byte[]{}, 207), params);
            ageFlag = XorStringDecoder.decodeString(new byte[]{}, 100);
        }
        HashMap<String, String> info = new HashMap<String, String>();
        info.put(CipherStringsKt.decodeString(new byte[]{}, 44), verifiedStr);
        info.put(XorStringDecoder.decodeString(new byte[]{}, 166), ageFlag);
        info.put(CipherStringsKt.decodeString(new byte[]{}, 152),
                CipherStringsKt.decodeString(new byte[]{}, 247));
        if (age > 0) {
            String ageStr = String.valueOf(age);
            info.put(XorStringDecoder.decodeString(new byte[]{}, 171), ageStr);
        }
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 130),
                CipherStringsKt.decodeString(new byte[]{}, 134));
        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(),
                XorStringDecoder.decodeString(new byte[]{}, 157), info);
    }

    public final String getLauncherActivityName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        PackageInfo pkg = null;
        try {
            pkg = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pkg == null) {
            return null;
        }
        Intent intent = new Intent(CipherStringsKt.decodeString(new byte[]{}, 208), null);
        intent.addCategory(CipherStringsKt.decodeString(new byte[]{}, 84));
        intent.setPackage(pkg.packageName);
        List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : list) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 167),
                    XorStringDecoder.decodeString(new byte[]{}, 178) + resolveInfo);
        }
        ResolveInfo launcher = list.iterator().next();
        return launcher != null ? launcher.activityInfo.name : null;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public String getFeeInfoFileName() {
        return CipherStringsKt.decodeString(new byte[]{}, 104);
    }

    @Override
    public void reportUserGameInfo(String userName, String roleName, int roleLevel, String
            roleId, String serverId, String serverName, int zone, int balance, String vipLevel) {
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(userName, roleLevel + "", roleName, "", ""));
    }

    public void postEvent(String userId, int status) {
        TaggedValue event = new TaggedValue(userId, status);
        ResultDispatcher.getInstance().onStarted(event);
        ResultDispatcher.getInstance().dispatch(event);
    }

    public final void registerGameCallbacks(Context context) {
        PrefsHelper.init(SdkManager.getSharedInstance().getTopActivity());
        PayManager2.getSharedInstance().setLogoutCallback(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
        PayManager2.getSharedInstance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 84),
                        XorStringDecoder.decodeString(new byte[]{}, 129));
                SdkManager.getSharedInstance().getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(SdkManager.getSharedInstance().getTopActivity(), new
                                VivoExitCallback() {
                                    @Override
                                    public void onExitConfirm() {
                                        LogHelper.logWithStack(XorStringDecoder.decodeString(new
                                                        byte[]{}, 224),
                                                XorStringDecoder.decodeString(new byte[]{}, 228));
                                        PayManager2.getSharedInstance().runLogoutCallback();
                                        SystemUtils2.exitApp(SdkManager.getSharedInstance()
                                                .getTopActivity());
                                    }

                                    @Override
                                    public void onExitCancel() {
                                        LogHelper.logWithStack(XorStringDecoder.decodeString(new
                                                        byte[]{},21),
                                                CipherStringsKt.decodeString(new byte[]{},98));
                                    }
                                });
                    }
                });
            }
        });
    }

    public final void openAppSettings() {
        Activity activity = SdkManager.getSharedInstance().getTopActivity();
        Intent intent = new Intent(XorStringDecoder.decodeString(new byte[]{}, 198));
        Uri uri = Uri.parse(XorStringDecoder.decodeString(new byte[]{}, 66) + activity.getPackageName() + CipherStringsKt.decodeString(new byte[]{}, 134) + activity.getPackageName());
        intent.setData(uri);
        intent.putExtra(CipherStringsKt.decodeString(new byte[]{}, 237),
                CipherStringsKt.decodeString(new byte[]{}, 150));
        activity.startActivity(intent);
    }

    public final void initSdkCallbacks() {
        Activity activity = SdkManager.getSharedInstance().getTopActivity();
        AccountManager.getInstance().registerAccountCallback(activity, new FullCallback() {
            @Override
            public void onData(String type, final String uid, final String token) {
                loginSucceeded = true;
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 240),
                            CipherStringsKt.decodeString(new byte[]{}, 22));
                    Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(), CipherStringsKt.decodeString(new byte[]{}, 100));
                }
                postEvent(CipherStringsKt.decodeString(new byte[]{}, 109), 0);
                fetchRealNameInfo();
                persistUserId(uid);
                if (payEnabled) {
                    new PayOrderTask().startPay();
                }
            }

            @Override
            public void onCode(int code) {
                postEvent(XorStringDecoder.decodeString(new byte[]{}, 252), 1);
            }

            @Override
            public void onComplete() {
                postEvent(XorStringDecoder.decodeString(new byte[]{}, 12), 1);
                loginSucceeded = true;
                if (floatWindow == null) {
                    floatWindow = new LoginTipDialog(SdkManager.getSharedInstance().getContext());
                }
                floatWindow.setListener(accountCallback);
                floatWindow.show();
            }
        });
    }

    public final void persistUserId(String uid) {
        PrefsStore.getMMKV().putString(CipherStringsKt.decodeString(new byte[]{}, 83), uid);
    }

    public final String readSavedUserId() {
        return PrefsStore.getMMKV().getString(XorStringDecoder.decodeString(new byte[]{}, 178), "");
    }

    public final void loadChannelInfo() {
        boolean saved = PrefsStore.getBoolean(XorStringDecoder.decodeString(new byte[]{}, 22),
                false);
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 253),
                CipherStringsKt.decodeString(new byte[]{}, 106) + saved);
        if (saved) {
            return;
        }
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 56),
                XorStringDecoder.decodeString(new byte[]{}, 231));

        Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(),
                XorStringDecoder.decodeString(new byte[]{}, 39));
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String name) {
                PrefsStore.putBoolean(XorStringDecoder.decodeString(new byte[]{}, 253), true);
                PrefsStore.putString(XorStringDecoder.decodeString(new byte[]{}, 240), name);
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 122),
                        XorStringDecoder.decodeString(new byte[]{}, 168) + name);
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                AccountManager.getInstance().setAccountName(name);
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 78),
                        XorStringDecoder.decodeString(new byte[]{}, 226));
                Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(),
                        CipherStringsKt.decodeString(new byte[]{}, 131));
            }
        });
    }

    public final void killApp() {
        PayManager2.getSharedInstance().setPendingPrivilegeGame(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        //resumeCount用于控制只在首次恢复时查询一次漏单
        resumeCount++;
        if (resumeCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 168),
                            CipherStringsKt.decodeString(new byte[]{}, 204));
                    queryMissedOrders();
                }
            }, 5000);
        }
        if (paying) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        SdkManager.getSharedInstance().getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (paying && currentOrder != null) {
                                    currentOrder.setResultCode(-2);
                                    onPayFinish(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

    }

    @Override
    public void onPayFinish(PayConfig config) {
        paying = false;
        super.onPayFinish(config);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 105),
                XorStringDecoder.decodeString(new byte[]{}, 38));
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(CipherStringsKt.decodeString(new byte[]{}, 94));
            String txNo = bundle.getString(CipherStringsKt.decodeString(new byte[]{}, 240));
            boolean success = bundle.getBoolean(CipherStringsKt.decodeString(new byte[]{}, 226));
            String errorMsg = bundle.getString(CipherStringsKt.decodeString(new byte[]{}, 29));
            bundle.getString(CipherStringsKt.decodeString(new byte[]{}, 79));
            if (success) {
                currentOrder.setResultCode(0);
                currentOrder.setMessage(CipherStringsKt.decodeString(new byte[]{}, 174));
                onPayFinish(currentOrder);
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 219),
                        CipherStringsKt.decodeString(new byte[]{}, 73) + txNo);
            } else if (CipherStringsKt.decodeString(new byte[]{}, 68).equals(errorMsg)) {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 232),
                        CipherStringsKt.decodeString(new byte[]{}, 194) + txNo);
                currentOrder.setResultCode(2);
                currentOrder.setMessage(XorStringDecoder.decodeString(new byte[]{}, 88));
                onPayFinish(currentOrder);
            } else {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 217),
                        CipherStringsKt.decodeString(new byte[]{}, 147) + txNo);
                currentOrder.setResultCode(1);
                currentOrder.setMessage(XorStringDecoder.decodeString(new byte[]{}, 114));
                onPayFinish(currentOrder);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getStringExtra(XorStringDecoder.decodeString(new byte[]{}, 89));
            if (XorStringDecoder.decodeString(new byte[]{}, 63).equals(action)) {
                PayManager2.getSharedInstance().runPrivilegeCallback();
            }
        }
    }

    public class PayOrderTask {
        public String cpOrderNo = generateOrderNo();
        public String vivoSignature;
        public String appId = PayManager2.getSharedInstance().getTrimmedValue(CipherStringsKt.decodeString(new byte[]{}, 224));
        public String appSecret = PayManager2.getSharedInstance().getTrimmedValue(XorStringDecoder.decodeString(new byte[]{}, 95));
        public ProgressDialog loadingDialog;

        public PayOrderTask() {
            PayManager2.getSharedInstance().getTrimmedValue(XorStringDecoder.decodeString(new byte[]{}, 36));
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }
            double amount = Double.parseDouble(formatAmount(currentOrder.getMode()));
            String coinAmount = currentOrder.getMode() + "";
            String notifyUrl = currentOrder.getNotifyUrl();
            currentOrder.getNotifyUrl();
            vivoSignature = null;
        }

        public void startPay() {
            String uid = readSavedUserId();
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 184),
                    CipherStringsKt.decodeString(new byte[]{}, 239) + uid);
            if (TextUtils.isEmpty(uid)) {
                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 11),
                        XorStringDecoder.decodeString(new byte[]{}, 90));
                payEnabled = true;
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 144),
                        CipherStringsKt.decodeString(new byte[]{}, 70));
                Analytics.getInstance().event(SdkManager.getSharedInstance().getContext(),
                        CipherStringsKt.decodeString(new byte[]{}, 11));
                VivoUnionSDK.login(SdkManager.getSharedInstance().getTopActivity());
                return;
            }
            loadingDialog = ProgressDialog.show(SdkManager.getSharedInstance().getContext(),
                    CipherStringsKt.decodeString(new byte[]{}, 14),
                    XorStringDecoder.decodeString(new byte[]{}, 193));
            final String notifyUrl = Utils.getNotifyUrl(XorStringDecoder.decodeString(new byte[]{}, 5),
                    XorStringDecoder.decodeString(new byte[]{}, 121));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    String uid = readSavedUserId();
                    // 1.构建签名参数
                    HashMap<String, String> signParams = new HashMap<String, String>();
                    signParams.put(XorStringDecoder.decodeString(new byte[]{}, 37), appId);
                    signParams.put(CipherStringsKt.decodeString(new byte[]{}, 22), cpOrderNo);
                    signParams.put(CipherStringsKt.decodeString(new byte[]{}, 8),
                            currentOrder.getMode() + "");
                    signParams.put(XorStringDecoder.decodeString(new byte[]{}, 138),
                            currentOrder.getNotifyUrl());
                    signParams.put(XorStringDecoder.decodeString(new byte[]{}, 64),
                            currentOrder.getNotifyUrl());
                    signParams.put(CipherStringsKt.decodeString(new byte[]{}, 51), notifyUrl);

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put(XorStringDecoder.decodeString(new byte[]{}, 43), Utils.getExtField());
                        jo.put(XorStringDecoder.decodeString(new byte[]{}, 92), Utils.getExtDetail());
                        jo.put(XorStringDecoder.decodeString(new byte[]{}, 242),
                                currentOrder.getReturnUrl());
                         jo.put(XorStringDecoder.decodeString(new byte[]{}, 139),
                         currentOrder.getBody());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    signParams.put(CipherStringsKt.decodeString(new byte[]{}, 43), jo.toString());
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 65),
                            XorStringDecoder.decodeString(new byte[]{}, 43) + jo.toString());
                    // 2.生成签名
                    vivoSignature = SignUtils.signParams(signParams, appSecret);
                    VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                            .setProductName(currentOrder.getNotifyUrl())
                            .setProductDesc(currentOrder.getNotifyUrl())
                            .setCpOrderNo(cpOrderNo)
                            .setNotifyUrl(notifyUrl)
                            .setOrderAmount(currentOrder.getMode() + "")
                            .setVivoSignature(vivoSignature)
                            .setAppId(appId)
                            .setExtInfo(jo.toString())
                            .setExtUid(uid)
                            .build();
                    LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 157),
                            XorStringDecoder.decodeString(new byte[]{}, 102) + vivoPayInfo.toMapParams().toString());
                    VivoUnionSDK.payV2(SdkManager.getSharedInstance().getTopActivity(),
                            vivoPayInfo, payCallback);
                }
            }, 500);
        }

        public final String formatAmount(int mode) {
            String orderAmount;
            if (mode > 0 && mode < 10) {
                orderAmount = XorStringDecoder.decodeString(new byte[]{},
                        169) + mode;
            } else if (mode >= 10 && mode < 100) {
                orderAmount = CipherStringsKt.decodeString(new byte[]{}, 92) + mode;
            } else if (mode >= 100) {
                int fy = mode / 100;
                int sy = (mode % 100) / 10;
                int my = mode % 10;
                orderAmount = fy + CipherStringsKt.decodeString(new byte[]{}, 16) + sy + my;
            } else {
                orderAmount = CipherStringsKt.decodeString(new byte[]{}, 74);
            }
            return orderAmount;
        }
    }

    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo payInfo) {
            String msg = XorStringDecoder.decodeString(new byte[]{}, 203) + payInfo.getCpOrderNumber() + CipherStringsKt.decodeString(new byte[]{}, 79) + resultCode;
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 115), msg);
            if (resultCode == 0) {
                currentOrder.setResultCode(0);
                currentOrder.setMessage(XorStringDecoder.decodeString(new byte[]{}, 244));
                String link = XorStringDecoder.decodeString(new byte[]{}, 237) + currentOrder.getReturnUrl();
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 248), link);
                String txID = payInfo != null ? payInfo.getTransNo() : "";
                SyncManager.getInstance().storeEntry(CipherStringsKt.decodeString(new byte[]{},
                        239), txID);
                SyncManager syncManager = SyncManager.getInstance();
                PairData.PairDataBuilder builder = new PairData.PairDataBuilder();
                builder.withFirst(currentOrder.getReturnUrl());
                builder.withSecond(txID);
                PairData record = builder.build();
                syncManager.addItem(XorStringDecoder.decodeString(new byte[]{}, 67), record);

            } else if (resultCode == -1) {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 192),
                        XorStringDecoder.decodeString(new byte[]{}, 133) +
                                ((payInfo != null) ? payInfo.getProductPrice() :
                                        CipherStringsKt.decodeString(new byte[]{}, 112)));
                currentOrder.setResultCode(2);
                currentOrder.setMessage(CipherStringsKt.decodeString(new byte[]{}, 84));
            } else if (resultCode == -100) {
                queryMissedOrders();
                return;
            } else {
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 221), XorStringDecoder.decodeString(new byte[]{}, 153) +
                        ((payInfo != null) ? payInfo.getProductPrice() :
                                XorStringDecoder.decodeString(new byte[]{}, 57)));
                currentOrder.setResultCode(1);
                currentOrder.setMessage(CipherStringsKt.decodeString(new byte[]{}, 139));
            }
            onPayFinish(currentOrder);
        }
    };

}
