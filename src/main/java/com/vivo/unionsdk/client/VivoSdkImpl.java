/*
 * Implements the SDK client on top of BaseSdkClient. Login is handed to a worker thread, payments
 * go to PayManager, account data comes from AccountManager, and several entry points answer at
 * once with fixed values. initSdk stores the context, app id and start time that the other methods
 * read, and it sends an init report. registerOrderResultEventHandler creates the MissOrderManager
 * that the order methods need. The calls must follow that order: initSdk, then the handler
 * registration, then queryOrderResult (which throws without a handler) or reportOrderComplete
 * (which silently does nothing without one).
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieReporter;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class VivoSdkImpl extends BaseSdkClient {
    private String appId;
    private Context context;
    private MissOrderManager orderHandler;

    /**
     * Stays 0 until initSdk gets past the process check. In that case exit reports the whole
     * current epoch time as play time.
     */
    private long initTime = 0;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback callback
            , InitCallback initCallback) {
        super.initSdk(context, appId, configInfo, callback, initCallback);
        // When the base class flags a process mismatch, no fields are set here. context stays
        // null, so registerOrderResultEventHandler will later throw.
        if (processMismatch) {
            LOG.d(XorStringDecoder.decodeString(new byte[]{}, 45), XorStringDecoder.decodeString(new byte[]{}, 67));
            return;
        }

        // Passes the base class's configInfo, which super.initSdk has already filled, rather than
        // the raw parameter.
        AccountManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = appId;

        PluginRegistry.getInstance().init(this.context);

        initTime = System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>();
        // The same initTime value is both reported here and later subtracted in exit, so the two
        // always agree.
        params.put(XorStringDecoder.decodeString(new byte[]{}, 27), String.valueOf(initTime));
        params.put(XorStringDecoder.decodeString(new byte[]{}, 216), XorStringDecoder.decodeString(new byte[]{}, 218));
        params.put(XorStringDecoder.decodeString(new byte[]{}, 231), XorStringDecoder.decodeString(new byte[]{}, 200));

        PayReporter.reportWithAppInfo(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    /**
     * 执行登录操作
     */
    @Override
    public void login(Activity activity) {
        // LoginRunnable receives this client and the activity and does its work off the UI thread.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(this, activity));
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Recharge is not supported here. The callback always gets code -11 with no data.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerSecretaryHandler(final Context context, SecretaryHandler handler) {
        // A null handler throws. Any other handler is told at once that the secretary is disabled,
        // with code 4.
        if (handler == null) throw new RuntimeException(XorStringDecoder.decodeString(new byte[]{}, 0));

        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // initSdk must have stored a context first, or this throws.
        if (this.context == null) throw new RuntimeException(XorStringDecoder.decodeString(new byte[]{}, 229));
        // In a mismatched process, orderHandler stays null, so queryOrderResult will throw and
        // reportOrderComplete will do nothing.
        if (processMismatch) return;
        this.orderHandler = new MissOrderManager(this.context, handler);
        PayManager.getInstance().setDebugMode(true);
    }

    @Override
    public void reportOrderComplete(final List<String> orderIds, boolean checkFromLocal) {
        // Calls made before a handler is registered are dropped without any error.
        if (orderHandler == null) return;

        StringBuilder orderStr = new StringBuilder();
        // Posted to the UI thread, so it can run before or after the string below is built. The
        // caller must not change orderIds afterwards.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.reportOrderIds(orderIds, appId);
            }
        });

        // Joins the ids with the separator between them but not after the last. For example,
        // ["a","b","c"] gives a, sep, b, sep, c. An empty list gives an empty string, and a null
        // list throws at size().
        for (int i = 0, numIds = orderIds.size(); i < numIds; ++i) {
            orderStr.append(orderIds.get(i));
            if (i < numIds - 1) {
                orderStr.append(XorStringDecoder.decodeString(new byte[]{}, 66));
            }
        }
        //判断是否包括已知订单
        boolean containsAny = orderHandler.containsAnyOrder(orderIds);

        // No event is sent when the joined string is empty, such as for an empty list.
        if (!TextUtils.isEmpty(orderStr.toString())) {
            PayReporter.reportEvent(context, XorStringDecoder.decodeString(new byte[]{}, 181)
                    , containsAny ? XorStringDecoder.decodeString(new byte[]{}, 0) : XorStringDecoder.decodeString(new byte[]{}, 29)
                    , orderStr.toString());
        }
    }

    @Override
    public void queryOrderResult(final String orderId) {
        // Requires a successful registerOrderResultEventHandler call before this one.
        if (orderHandler == null) throw new RuntimeException(XorStringDecoder.decodeString(new byte[]{}, 182));

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.requestOrderInfo(orderId, appId);
            }
        });

        // The event is reported right away, without waiting for the posted request to finish.
        PayReporter.reportEvent(context, XorStringDecoder.decodeString(new byte[]{}, 25), XorStringDecoder.decodeString(new byte[]{}, 38));
    }

    @Override
    public PayParams getUserInfo(String appId) {
        // The appId argument is ignored. The info always comes from the AccountManager singleton.
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports failure with empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // Shows the same toast whatever jumpType is passed.
        Toast.makeText(context, XorStringDecoder.decodeString(new byte[]{}, 195), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback exitCallback) {
        // With a null activity or callback, no dialog is shown and no callback fires.
        if (activity == null || exitCallback == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(XorStringDecoder.decodeString(new byte[]{}, 228));
        // Cancel path: closes the dialog and calls onExitCancel. Nothing is cleared or reported.
        builder.setNegativeButton(XorStringDecoder.decodeString(new byte[]{}, 47), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                exitCallback.onExitCancel();
            }
        });
        // Confirm path: notifies the game, clears PayManager state, then reports how long the
        // session lasted.
        builder.setPositiveButton(XorStringDecoder.decodeString(new byte[]{}, 180), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                exitCallback.onExitConfirm();
                PayManager.getInstance().clear();

                // For example, initTime 1,000,000 and now 1,600,000 give playTime 600,000 ms.
                long playTime = System.currentTimeMillis() - initTime;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(XorStringDecoder.decodeString(new byte[]{}, 113), String.valueOf(System.currentTimeMillis()));
                params.put(XorStringDecoder.decodeString(new byte[]{}, 55), XorStringDecoder.decodeString(new byte[]{}, 233));
                params.put(XorStringDecoder.decodeString(new byte[]{}, 17), String.valueOf(playTime));
                PayReporter.reportWithAppInfo(params, context, 1, context.getPackageName(), null);
            }
        });

        // Neither the back key nor an outside touch dismisses the dialog, so only one of the two
        // buttons closes it.
        AlertDialog dialog = builder.setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The order number and open id sent to the server both come from the account data parsed
        // from the stored app cookie.
        PayParams accountInfo = CookieReporter.parseAppCookie(SdkConstants.APP_COOKIE_KEY);
        String orderNumber = accountInfo.getOrderNo();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 251), orderNumber);
        String openId = accountInfo.getOpenId();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 238), openId);
        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataRequest.request(XorStringDecoder.decodeString(new byte[]{}, 114), params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // This cast holds because the parser below always returns a RealNameInfo.
                RealNameInfo realNameInfo = (RealNameInfo) result;
                int authType = realNameInfo.getAuthType();
                // Success here means both result code 200 and an auth type other than -1. Anything
                // else is reported as a failure.
                if (realNameInfo.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, authType);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        }, new DataParser() {
            @Override
            public boolean ignoreResultCodeCheck() {
                // Turns off the request layer's own result-code check, so every parsed response
                // reaches onDataLoadSucceeded. isSuccess then does the check instead.
                return true;
            }

            @Override
            public DataResult parseData(JSONObject data) {
                RealNameInfo dto = new RealNameInfo();

                dto.setResultCode(JsonParser.getInt(data, XorStringDecoder.decodeString(new byte[]{}, 214)));
                dto.setAuthType(JsonParser.getInt(data, XorStringDecoder.decodeString(new byte[]{}, 70)));
                return dto;
            }
        });
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {

    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Delegates entirely to PayManager. No state in this class is touched.
        PayManager.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int option) {
        PayManager.getInstance().startPayWithType(activity, vivoPayInfo, vivoPayCallback, option);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always reports vibrate status 3, without querying anything.
        callback.onReceivedVibrateStatus(3);
    }

    /**
     * Holds the parsed real-name response. The private constructor means only code inside
     * VivoSdkImpl can create one.
     */
    public static class RealNameInfo extends DataResult {
        public int authType;

        private RealNameInfo() {
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getAuthType() {
            return authType;
        }

        public int resultCode;

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public boolean isSuccess() {
            // For example, code 200 with auth type 1 gives true, code 200 with auth type -1 gives
            // false, and code 500 gives false whatever the auth type is.
            return resultCode == 200 && authType != -1;
        }
    }
}
