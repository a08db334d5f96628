/*
 * Fetches, caches and reports order records, linking server commands, HTTP requests and a
 * caller-supplied handler. requestOrderInfo posts device, package and account fields to the query
 * endpoint, and its parser passes the returned array to handleOrderResults. That method builds
 * OrderResultInfo objects, reports their prices, caches their trans numbers and gives the results
 * to the handler. containsAnyOrder later checks ids against that cache, while sendCompleteOrders
 * and reportOrderIds send joined id lists through the command channel or the report endpoint.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieReporter;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.payreport.ReportParamsBuilder;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.crypto.strings.XorStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    /**
     * Holds the trans numbers from the latest handled batch; cacheOrderIds replaces rather than
     * appends, so containsAnyOrder only sees the most recent batch.
     */
    private final List<String> cachedOrderIds = new ArrayList();
    private Context context;
    /**
     * If this is null, handleOrderResults returns before parsing, so nothing is reported, cached
     * or processed.
     */
    private MissOrderEventHandler missOrderHandler;

    public MissOrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.context = context;
        this.missOrderHandler = missOrderEventHandler;
    }

    // Joins at most the first 100 non-empty ids.
    private String joinOrderIds(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Ids past index 99 are dropped; for example, 150 ids give at most 100, or fewer if some
        // are empty.
        int min = Math.min(list.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < min; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                // The separator goes only between kept ids, so ["a", "", "b"] yields a, separator,
                // b with no doubled or leading separator.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(XorStringDecoder.decode(new byte[0], 204));
                }
                stringBuffer.append(list.get(i));
            }
        }
        // If every id is empty the result is an empty string rather than null; callers test with
        // TextUtils.isEmpty, so both cases stop them.
        return stringBuffer.toString();
    }

    public boolean containsAnyOrder(List<String> list) {
        // An empty cache or empty input returns false without comparing anything.
        if (this.cachedOrderIds.size() == 0 || list == null || list.size() == 0) {
            return false;
        }
        try {
            // disjoint is true when no element is shared, so the negation is true once any id
            // equals a cached trans number; an exception is logged and counted as no match.
            return !Collections.disjoint(list, this.cachedOrderIds);
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decode(new byte[0], 235), XorStringDecoder.decode(new byte[0], 220), e);
            return false;
        }
    }

    public void sendCompleteOrders(List<String> list) {
        String joinOrderIds = joinOrderIds(list);
        // A null list, an empty list or all-empty ids send nothing.
        if (TextUtils.isEmpty(joinOrderIds)) {
            return;
        }
        SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
        sendCompleteOrderCommand.setParams(joinOrderIds);
        // Goes through the shared CommandClient instance, tagged with this app's package name;
        // nothing is returned to the caller.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendCompleteOrderCommand);
    }

    public void cacheOrderIds(List<String> list) {
        // A null list keeps the previous cache, while an empty list clears it.
        if (list != null) {
            try {
                // clear runs first, so a failure inside addAll leaves the cache empty rather than
                // holding the old batch.
                this.cachedOrderIds.clear();
                this.cachedOrderIds.addAll(list);
            } catch (Exception e) {
                LOG.e(XorStringDecoder.decode(new byte[0], 94), XorStringDecoder.decode(new byte[0], 39), e);
            }
        }
    }

    public void reportOrderIds(List<String> list, String str) {
        String joinOrderIds = joinOrderIds(list);
        if (TextUtils.isEmpty(joinOrderIds)) {
            return;
        }
        // The map carries device ids, package version, package name, product name, the joined ids
        // and str as request parameters.
        HashMap hashMap = new HashMap();
        ReportParamsBuilder.fillDeviceIds(hashMap, this.context);
        String formatPackageVersion = Helpers.formatPackageVersion(this.context);
        hashMap.put(XorStringDecoder.decode(new byte[0], 184), formatPackageVersion);
        hashMap.put(XorStringDecoder.decode(new byte[0], 91), XorStringDecoder.decode(new byte[0], 250));
        String packageName = this.context.getPackageName();
        hashMap.put(XorStringDecoder.decode(new byte[0], 4), packageName);
        // The IMEI field is added only below API level 29; from 29 on the key is absent from the
        // request.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            hashMap.put(XorStringDecoder.decode(new byte[0], 203), imei);
        }
        String productName = Device.getProductName();
        hashMap.put(XorStringDecoder.decode(new byte[0], 182), productName);
        hashMap.put(XorStringDecoder.decode(new byte[0], 5), joinOrderIds);
        // The order number is added only when the app cookie parses to a PayParams; otherwise its
        // key is omitted.
        PayParams parseAppCookie = CookieReporter.parseAppCookie(SdkConstants.APP_COOKIE_KEY);
        if (parseAppCookie != null) {
            String orderNo = parseAppCookie.getOrderNo();
            hashMap.put(XorStringDecoder.decode(new byte[0], 37), orderNo);
        }
        hashMap.put(XorStringDecoder.decode(new byte[0], 135), str);
        // Both callbacks only log, and the parser returns an empty DataResult because the response
        // body is not read.
        DataRequest.request(SdkConstants.REPORT_ORDERS_URL, hashMap, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                LOG.d(XorStringDecoder.decode(new byte[0], 22), XorStringDecoder.decode(new byte[0], 158));
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                LOG.d(XorStringDecoder.decode(new byte[0], 159), XorStringDecoder.decode(new byte[0], 225));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jSONObject) {
                return new DataResult();
            }
        });
    }

    public void queryOrders() {
        // Sends a parameterless QueryOrderCommand; any reply is handled outside this method.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    public void requestOrderInfo(String str, String str2) {
        // Builds the same device fields as reportOrderIds, but takes the order number from the
        // account info and adds str2.
        HashMap hashMap = new HashMap();
        ReportParamsBuilder.fillDeviceIds(hashMap, this.context);
        String formatPackageVersion = Helpers.formatPackageVersion(this.context);
        hashMap.put(XorStringDecoder.decode(new byte[0], 200), formatPackageVersion);
        hashMap.put(XorStringDecoder.decode(new byte[0], 34), XorStringDecoder.decode(new byte[0], 14));
        String packageName = this.context.getPackageName();
        hashMap.put(XorStringDecoder.decode(new byte[0], 48), packageName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            hashMap.put(XorStringDecoder.decode(new byte[0], 188), imei);
        }
        String productName = Device.getProductName();
        hashMap.put(XorStringDecoder.decode(new byte[0], 46), productName);
        // With no account info, the order number key is left out of the request.
        PayParams accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            String orderNo = accountInfo.getOrderNo();
            hashMap.put(XorStringDecoder.decode(new byte[0], 230), orderNo);
        }
        hashMap.put(XorStringDecoder.decode(new byte[0], 170), str2);
        DataRequest.request(SdkConstants.QUERY_ORDERS_URL, hashMap, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                LOG.d(XorStringDecoder.decode(new byte[0], 134), XorStringDecoder.decode(new byte[0], 71));
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                LOG.d(XorStringDecoder.decode(new byte[0], 155), XorStringDecoder.decode(new byte[0], 222));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jSONObject) throws JSONException {
                // getJSONArray throws JSONException when the key is missing or not an array, so
                // that case leaves through the throws clause.
                JSONArray jSONArray = jSONObject.getJSONArray(XorStringDecoder.decode(new byte[0], 250));
                if (jSONArray == null) {
                    LOG.e(XorStringDecoder.decode(new byte[0], 160), XorStringDecoder.decode(new byte[0], 213));
                    return null;
                }
                // The array is turned back into text so that the string-based handleOrderResults
                // does the parsing; the parser itself returns null.
                MissOrderManager.this.handleOrderResults(jSONArray.toString());
                return null;
            }
        });
    }

    public void handleOrderResults(String str) {
        // Empty input or no handler skips parsing, reporting and caching.
        if (TextUtils.isEmpty(str) || this.missOrderHandler == null) {
            return;
        }
        try {
            // arrayList collects the results for the handler, arrayList2 their trans numbers for
            // the cache, and sb the prices for the report.
            ArrayList<OrderResultInfo> arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            JSONArray jSONArray = new JSONArray(str);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                // getString throws JSONException on any missing field, which abandons the whole
                // batch, so nothing is reported, cached or passed on, even for earlier entries.
                OrderResultInfo build = new OrderResultInfo.Builder().cpOrderNumber(jSONObject.getString(XorStringDecoder.decode(new byte[0], 218))).transNo(jSONObject.getString(XorStringDecoder.decode(new byte[0], 130))).productPrice(jSONObject.getString(XorStringDecoder.decode(new byte[0], 141))).build();
                arrayList.add(build);
                arrayList2.add(build.getTransNo());
                sb.append(jSONObject.getString(XorStringDecoder.decode(new byte[0], 141)));
                // The separator goes only between prices, so prices 6 and 12 give 6, separator,
                // 12.
                if (i < jSONArray.length() - 1) {
                    sb.append(XorStringDecoder.decode(new byte[0], 228));
                }
            }
            // An empty array ends here without reporting or changing the cache.
            if (arrayList.isEmpty()) {
                return;
            }
            // All prices go as one joined string in a single event.
            PayReporter.reportEvent(this.context, XorStringDecoder.decode(new byte[0], 146), new String[]{sb.toString()});
            // The cache is filled before the handler runs, so containsAnyOrder already matches
            // these trans numbers during processing.
            cacheOrderIds(arrayList2);
            this.missOrderHandler.process(arrayList);
        } catch (JSONException e) {
            String message = e.getMessage();
            // Parse errors are only logged; the handler is not called.
            LOG.e(XorStringDecoder.decode(new byte[0], 241), message);
        }
    }
}
