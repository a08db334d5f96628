/*
 * Holds pay configuration and moves it between a string map and fields in both directions. fromMap
 * reads the enabled flag and the token, then lets PluginInfo.fromMap fill the inherited fields;
 * toMap writes the flag and the token, then calls writeToMap for the rest. The order number and
 * the check for its presence both come from the inherited cacheKey, with packageName as the
 * fallback.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * Pay config params
 */
public class PayParams extends PluginInfo {
    /**
     * pay is enabled
     */
    public boolean enabled = false;
    /**
     * token value
     */
    private String token;
    private String openId;
    private String accessToken;
    private String userName;
    private String userId;
    private String password;
    private String timeOut;
    private String extra;
    private String amount;
    private String productName;

    /**
     * Fields keep their defaults: enabled is false and the strings are null.
     */
    public PayParams() {

    }

    /**
     * build from the given params.
     *
     * @param params params to read
     * @return PayParams, or null if params are null or empty
     */
    public static PayParams fromMap(Map<String, String> params) {
        // Null and empty maps are rejected alike, with an error log, so callers must handle a null
        // return.
        if (params == null || params.size() <= 0) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 66), CipherStringsKt.decode(new byte[]{}, 52));
            return null;
        }
        PayParams info = new PayParams();

        String paramEnabled = params.get(XorStringDecoder.decode(new byte[]{}, 122));
        // An absent or empty flag leaves enabled at false; a present one is true only for exactly
        // "1", so "0", "true" or " 1" all give false.
        if (!TextUtils.isEmpty(paramEnabled)) {
            info.setEnabled(String.valueOf(1).equals(paramEnabled));
        }

        String paramToken = params.get(CipherStringsKt.decode(new byte[]{}, 229));
        // An empty token is skipped rather than stored, which keeps token null.
        if (!TextUtils.isEmpty(paramToken)) {
            info.setToken(paramToken);
        }

        // Inherited fields are filled from the same map after the pay-specific ones.
        PluginInfo.fromMap(params, info);
        return info;
    }

    /**
     * whether has a pay order number.
     *
     * @return true has
     */
    public boolean hasOrderNo() {
        // Reads the inherited cacheKey, so this is false for null or "" even though getOrderNo may
        // still return packageName.
        return !TextUtils.isEmpty(cacheKey);
    }

    /**
     * set whether pay is enabled
     *
     * @param enabled enable pay if true
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * build configs to map
     *
     * @return map of configs
     */
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<String, String>();
        // The flag is always written, as "1" or "0", and "1" is the one value fromMap reads as
        // true.
        String paramEnabled = String.valueOf(enabled ? 1 : 0);
        params.put(CipherStringsKt.decode(new byte[]{}, 199), paramEnabled);
        if (!TextUtils.isEmpty(token)) {
            params.put(CipherStringsKt.decode(new byte[]{}, 48), token);
        }
        // Inherited fields are added after the pay entries and go into the same map.
        writeToMap(params);
        return params;
    }

    public String getOrderNo() {
        if (!TextUtils.isEmpty(cacheKey)) {
            return cacheKey;
        }
        // With no cacheKey, packageName serves as the order number, and the result is null when
        // both are unset.
        return packageName;
    }

    /**
     * set token
     *
     * @param token token value
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The token the service app or the login page gave for the account. */
    public String getAuthToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * This setter writes userName, which getUserName returns.
     */
    public void setAccountName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getExtraInfo() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // Only when LOG.DEBUG is true does the text list packageName, cacheKey, sourcePackage,
        // enabled and appId; the token and the account fields are not part of it.
        if (LOG.DEBUG) {
            return CipherStringsKt.decode(new byte[]{}, 230) + packageName + XorStringDecoder.decode(new byte[]{}, 167) + cacheKey
                    + CipherStringsKt.decode(new byte[]{}, 118) + sourcePackage + CipherStringsKt.decode(new byte[]{}, 106)
                    + enabled + XorStringDecoder.decode(new byte[]{}, 249) + appId + XorStringDecoder.decode(new byte[]{}, 27);
        }
        return super.toString();
    }
}
