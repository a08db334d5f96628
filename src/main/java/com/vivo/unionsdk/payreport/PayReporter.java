/*
 * Sends payment-related analytics. reportPayInfo posts device identifiers, the app id, order
 * numbers and channel info to PAY_INFO_URL through DataRequest. Its parser turns the JSON reply
 * into a DataResult, and its listener passes the outcome to reportPayResult. reportPayResult
 * builds an event from the app version, a result text, a detail string and the connection type.
 * reportEvent numbers those values into map keys and sends them through the reportWithAppInfo
 * overloads, which add package name, order number, signature and app type, and all end in
 * ReportParamsBuilder.reportInfo.
 */
package com.vivo.unionsdk.payreport;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.SdkHelper;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {
    public static void reportPayResult(Context context, boolean success, String str) {
        reportPayResultInternal(context, success, str);
    }

    private static void reportPayResultInternal(Context context, boolean success, String str) {
        String eventId = XorStringDecoder.decode(new byte[]{}, 99);
        String appVersionName;
        try {
            // If the version lookup throws, the result is dropped and nothing is reported.
            appVersionName = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        String resultText = success ? XorStringDecoder.decode(new byte[]{}, 64) : XorStringDecoder.decode(new byte[]{}, 239);
        String detail = str;
        try {
            String connectionType = NetworkUnit.getConnectionType(context);
            // The values go in the order version, result text, detail, connection type, so
            // reportEvent numbers them 1 to 4.
            reportEvent(context, eventId, appVersionName, resultText, detail, connectionType);
        } catch (Exception e) {
            // Reporting is best effort; failures are ignored.
        }
    }

    public static void reportPlaceholder(Context context, String str) {
    }

    public static void resetCookies(Context context) {
        ReportParamsBuilder.getInstance(context);
    }

    public static void reportEvent(Context context, String str, String... values) {
        // An empty event id or a null context sends nothing.
        if (!TextUtils.isEmpty(str) && context != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 28), str);
            // Keys are a fixed prefix plus a 1-based index; three values give suffixes 1, 2 and 3,
            // and no values leave only the event id entry.
            for (int i = 1; i <= values.length; i++) {
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 113) + i, values[i - 1]);
            }
            reportWithAppInfo(hashMap, context);
        }
    }

    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context) {
        String packageName = context.getPackageName();
        // The order number and signature come from the registry entry for the caller's own package
        // and stay null when there is no entry.
        PayParams pluginByPackage = PluginRegistry.getInstance().getPluginByPackage(packageName);
        String signature = null;
        String orderNo = pluginByPackage != null ? pluginByPackage.getOrderNo() : null;
        if (pluginByPackage != null) {
            signature = pluginByPackage.getSignature();
        }
        // The app type from ErrorReporter fills the int argument that the other overloads call
        // errorCode.
        reportWithAppInfo(hashMap, context, ErrorReporter.resolveAppType(context, packageName), packageName, orderNo, signature, true);
    }

    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context, int errorCode, String packageName, String orderNo) {
        reportWithAppInfo(hashMap, context, errorCode, packageName, orderNo, true);
    }

    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context, int errorCode, String packageName, String orderNo, String signature) {
        reportWithAppInfo(hashMap, context, errorCode, packageName, orderNo, signature, true);
    }

    /**
     * This overload passes a null signature to reportInfo.
     */
    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context, int errorCode, String packageName, String orderNo, boolean flag) {
        ReportParamsBuilder.reportInfo(hashMap, context, errorCode, packageName, orderNo, null, flag);
    }

    public static void reportWithAppInfo(HashMap<String, String> hashMap, Context context, int errorCode, String packageName, String orderNo, String signature, boolean flag) {
        ReportParamsBuilder.reportInfo(hashMap, context, errorCode, packageName, orderNo, signature, flag);
    }

    public static void reportPayInfo(final Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        ReportParamsBuilder.fillDeviceIds(hashMap, context);
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 24), Device.getProductName());
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 89), XorStringDecoder.decode(new byte[]{}, 231));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 27), vivoPayInfo.getAppId());
        // The transaction and order numbers are added only when non-empty, so the keys are absent
        // rather than holding empty values.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 106), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 118), vivoPayInfo.getCpOrderNo());
        }
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 243), ChannelInfoManager.getInstance().getChannelInfo());
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 142), XorStringDecoder.decode(new byte[]{}, 200));
        DataRequest.request(SdkHelper.PAY_INFO_URL, hashMap, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                PayReporter.reportPayResult(context, false, dataLoadError.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                String message;
                // Only a non-null result with code 200 counts as success, and then the channel
                // info is reported as the detail. Otherwise the server message is used, or an
                // empty string when there is no result.
                if (dataResult != null && dataResult.getCode() == 200) {
                    PayReporter.reportPayResult(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                } else {
                    if (dataResult == null) {
                        message = "";
                    } else {
                        message = (String) dataResult.getMessage();
                    }
                    PayReporter.reportPayResult(context, false, message);
                }
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject json) throws JSONException {
                // A null JSON object yields a null result, which the listener reports as a failure
                // with an empty message. Fields missing from the JSON leave the DataResult
                // defaults.
                if (json == null) {
                    return null;
                }
                DataResult dataResult = new DataResult();
                if (json.has(XorStringDecoder.decode(new byte[]{}, 22))) {
                    dataResult.setMessage(json.getString(XorStringDecoder.decode(new byte[]{}, 24)));
                }
                if (json.has(XorStringDecoder.decode(new byte[]{}, 23))) {
                    dataResult.setCode(json.getInt(XorStringDecoder.decode(new byte[]{}, 138)));
                }
                return dataResult;
            }
        });
    }
}
