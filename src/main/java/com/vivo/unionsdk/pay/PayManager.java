/*
 * Runs one payment session at a time through a web page. startPay or startPayWithType resets the
 * session and builds a parameter map from the pay info and the stored app config. They append that
 * map to a base URL, remember the URL and open it through AccountManager. onResume reopens the
 * same URL while a session is live and counts each reopen. finishPay absorbs one count per call
 * and only delivers the result once the count is zero. The result comes from onPayResult, or is
 * built with code -1 if none was recorded.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieReporter;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import static app.crypto.strings.CipherStringsKt.decodeString;
import app.crypto.strings.XorStringDecoder;

public class PayManager {

    private VivoPayCallback callback;
    private String payUrl;
    private VivoPayInfo payInfo;

    /**
     * Outcome recorded by onPayResult; null when finishPay runs means no result arrived, which
     * finishPay turns into result code -1.
     */
    private OrderResultInfo resultInfo;
    private boolean paying;
    /**
     * Number of page reopens from onResume not yet matched by a finishPay call.
     */
    private int pendingResumes;
    /**
     * App id, package name and signature added to every pay URL; reset keeps it, and only clear
     * drops it.
     */
    private PayConfig config;
    private static PayManager instance;
    /**
     * Left untouched by reset and clear; chooses which of two flag values goes into the next pay
     * URL.
     */
    private boolean debugMode;

    /**
     * Lazily creates the shared instance; the synchronization covers only this creation, and the
     * other methods take no lock.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears per-session state only; callback, config and debugMode carry over to the next
     * session.
     */
    private void reset() {
        this.paying = false;
        this.payInfo = null;
        this.payUrl = null;
        this.resultInfo = null;
        this.pendingResumes = 0;
    }

    public boolean isPaying() {
        return this.paying;
    }

    public void clear() {
        reset();
        this.config = null;
    }

    private void reportStart(Context context) {
        String[] args = new String[]{
        };
        PayReporter.reportEvent(context,
                XorStringDecoder.decodeString(new byte[]{}, 7), args);
    }

    /**
     * Replaces the config with whatever parseOrderCookie returns for the cookie, including a null
     * result.
     */
    public void loadConfig(String cookie) {
        this.config = CookieReporter.parseOrderCookie(cookie);
    }

    /**
     * A null argument leaves the previous config in place; otherwise the same params also go to
     * AccountManager as account info.
     */
    public void setConfig(PayParams accountInfo) {
        if (accountInfo == null) {
            return;
        }
        this.config =
                new PayConfig(accountInfo.getAppId(), accountInfo.getPackageName(), accountInfo.getSignature());

        AccountManager.getInstance().setAccountInfo(accountInfo);
    }

    /**
     * Fields are set before the page opens, so a finishPay or onResume triggered by the page sees
     * this session; paying turns true only once the URL is built.
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();

        params.put(decodeString(new byte[]{}, 84),
                decodeString(new byte[]{}, 46));

        String amount = payInfo.getOrderAmount();

        params.put(decodeString(new byte[]{}, 37), amount);

        String productDesc = payInfo.getProductDesc();

        params.put(decodeString(new byte[]{}, 20), productDesc);

        params.put(XorStringDecoder.decodeString(new byte[]{}, 251), XorStringDecoder.decodeString(new byte[]{}, 98));

        String transNo = payInfo.getTransNo();
        // Whether the pay info has a transaction number selects which fixed key/value pair is
        // added; the number itself is not put here.
        if (TextUtils.isEmpty(transNo)) {
            params.put(XorStringDecoder.decodeString(new byte[]{}, 25), decodeString(new byte[]{}, 72));
        } else {
            params.put(XorStringDecoder.decodeString(new byte[]{}, 197), XorStringDecoder.decodeString(new byte[]{}, 254));
        }
        // Adds app id, package and signature only when a config was loaded or set; without one
        // those entries are simply absent from the URL.
        putConfigParams(params);

        String packageVer = Helpers.formatPackageVersion(activity);
        params.put(XorStringDecoder.decodeString(new byte[]{}, 45), packageVer);

        params.put(XorStringDecoder.decodeString(new byte[]{}, 81), XorStringDecoder.decodeString(new byte[]{}, 186));

        String debugFlag = debugMode ? XorStringDecoder.decodeString(new byte[]{}, 85) : XorStringDecoder.decodeString(new byte[]{}, 124);

        params.put(decodeString(new byte[]{}, 69), debugFlag);

        Map<String, String> extras = payInfo.getExtraMap();
        // When the caller's extras hold the checked key, the extras value replaces the fixed value
        // put earlier under the same key call.
        if (extras != null && extras.containsKey(decodeString(new byte[]{}, 235))) {
            String extraValue = extras.get(XorStringDecoder.decodeString(new byte[]{}, 79));
            params.put(XorStringDecoder.decodeString(new byte[]{}, 81), extraValue);
        }

        // The finished URL is kept in payUrl so onResume can reopen exactly the same page.
        String url = UrlHelpers.appendParams(XorStringDecoder.decodeString(new byte[]{}, 236), params);
        this.payUrl = url;
        this.paying = true;
        AccountManager.getInstance().openWebUrl(activity, url, 1);
        reportStart(activity.getApplicationContext());
    }

    private void putConfigParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (this.config != null) {
            String appId = this.config.getAppId();
            params.put(decodeString(new byte[]{}, 85), appId);

            String pkg = this.config.getPackageName();
            params.put(decodeString(new byte[]{}, 61), pkg);

            String signature = this.config.getSignature();
            params.put(XorStringDecoder.decodeString(new byte[]{}, 104), signature);
        }
    }

    /**
     * Same flow as startPay, but it adds the product type as a decimal string and applies no
     * override from the extras map.
     */
    public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int productType) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();

        params.put(XorStringDecoder.decodeString(new byte[]{}, 51), XorStringDecoder.decodeString(new byte[]{}, 120));

        params.put(XorStringDecoder.decodeString(new byte[]{}, 85), String.valueOf(productType));

        String amount = payInfo.getOrderAmount();
        params.put(decodeString(new byte[]{}, 87), amount);

        String productDesc = payInfo.getProductDesc();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 152), productDesc);

        params.put(XorStringDecoder.decodeString(new byte[]{}, 52), decodeString(new byte[]{}, 146));

        String transNo = payInfo.getTransNo();
        if (TextUtils.isEmpty(transNo)) {
            params.put(XorStringDecoder.decodeString(new byte[]{}, 216), XorStringDecoder.decodeString(new byte[]{}, 125));
        } else {
            params.put(decodeString(new byte[]{}, 224), decodeString(new byte[]{}, 43));
        }
        putConfigParams(params);

        String packageVer = Helpers.formatPackageVersion(activity);
        params.put(decodeString(new byte[]{}, 137), packageVer);

        params.put(XorStringDecoder.decodeString(new byte[]{}, 97), decodeString(new byte[]{}, 67));

        String debugFlag = debugMode ? XorStringDecoder.decodeString(new byte[]{}, 213) : decodeString(new byte[]{}, 148);

        params.put(XorStringDecoder.decodeString(new byte[]{}, 65), debugFlag);

        String url = UrlHelpers.appendParams(XorStringDecoder.decodeString(new byte[]{}, 74), params);
        this.payUrl = url;
        this.paying = true;
        AccountManager.getInstance().openWebUrl(activity, url, 1);
        reportStart(activity.getApplicationContext());
    }

    /**
     * Reopens only while a session is live, between a start call and the reset in finishPay.
     * Example: start, then two resumes, make the count 2. The first two finishPay calls lower it
     * to 1 and then 0, and the third delivers the result.
     */
    public void onResume(Activity activity) {
        if (!TextUtils.isEmpty(this.payUrl) && this.payInfo != null) {
            this.pendingResumes++;
            AccountManager.getInstance().openWebUrl(activity, this.payUrl, 1);
        }
    }

    /**
     * Ignored without an active session. The result is stored only when a callback exists, and a
     * later call overwrites an earlier one.
     */
    public void onPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (this.payInfo == null) {
            return;
        }

        if (this.callback != null) {
            String msg = decodeString(new byte[]{}, 245)
                    + resultCode + XorStringDecoder.decodeString(new byte[]{}, 143)
                    + cpOrderNo + XorStringDecoder.decodeString(new byte[]{}, 151) + transNo;
            LOG.d(XorStringDecoder.decodeString(new byte[]{}, 73), msg);

            this.resultInfo = new OrderResultInfo.Builder()
                    .transNo(transNo)
                    .cpOrderNumber(cpOrderNo)
                    .productPrice(this.payInfo.getOrderAmount())
                    .resultCode(resultCode)
                    .build();
        }
    }

    /**
     * Called when the pay page closes; it either absorbs a pending reopen or completes the
     * session.
     */
    public void finishPay(Context context) {
        // A re-opened pay page is still pending; wait for it to close.
        if (this.pendingResumes > 0) {
            this.pendingResumes--;
            return;
        }

        // No result was reported, so one is built from the original pay info with result code -1.
        if (this.resultInfo == null) {
            this.resultInfo = new OrderResultInfo.Builder()
                    .transNo(this.payInfo.getTransNo())
                    .cpOrderNumber(this.payInfo.getCpOrderNo())
                    .productPrice(this.payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }

        // The callback fires before the report and log. reset runs last, so afterwards onResume no
        // longer reopens the page and onPayResult is ignored.
        this.callback.onVivoPayResult(this.resultInfo.getResultCode(), this.resultInfo);
        reportPayResult(context, this.resultInfo.getResultCode(), this.payInfo.getTransNo());
        String msg = decodeString(new byte[]{}, 12) + resultInfo.getResultCode() + XorStringDecoder.decodeString(new byte[]{}, 156) + resultInfo.getTransNo();
        LOG.d(decodeString(new byte[]{}, 22), msg);
        reset();
    }

    /**
     * Sends a pay-result event whose arguments are a fixed label, the result code as text and the
     * transaction number from the pay info.
     */
    private void reportPayResult(Context context, int resultCode, String transNo) {
        String[] args = new String[]{
                XorStringDecoder.decodeString(new byte[]{}, 79),
                String.valueOf(resultCode),
                transNo,
        };
        PayReporter.reportEvent(context,
                decodeString(new byte[]{}, 143), args);
    }

    /**
     * Read only while a pay URL is being built, so a change applies from the next start call.
     */
    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }
}
