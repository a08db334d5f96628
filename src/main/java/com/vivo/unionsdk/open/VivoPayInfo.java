/*
 * Order fields come from Builder, and uid, extUid, token and two flags come from setters after
 * build. toMapParams lays the named fields over any extra params the game appended. getCallbackKey
 * picks the order number, or transNo when that is empty. hasSecondNum and unitConvert inspect and
 * rewrite the amount before the map is built.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One order the game asks the SDK to pay: built by the game with {@link Builder}, sent to the service app
 * or the web pay page as a map of parameters.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String cpAgreementNo;
    private String transNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String accessOpenid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String uid;
    private String token;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Extras appended through the builder. getExtraMap returns this live map, so changes made
     * through it show up in every later toMapParams call.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    /** The key under which the SDK keeps the game's callback until the result comes back. */
    public String getCallbackKey() {
        // Falls back when cpOrderNo is null or "". For example, cpOrderNo "" with transNo "T1"
        // gives "T1".
        return TextUtils.isEmpty(cpOrderNo) ? transNo : cpOrderNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** True when the amount (in fen) has a fraction, which only newer service apps accept. */
    public boolean hasSecondNum() {
        // Only looks for a dot: "150" gives false, "150.5" gives true, and a null amount gives
        // false.
        return orderAmount != null && orderAmount.contains(".");
    }

    /** Old service apps take the amount in yuan: converts the fen amount once. */
    public void unitConvert() {
        try {
            // Moves the point two places left and drops trailing zeros: "150" becomes "1.5", "100"
            // becomes "1" and "5" becomes "0.05". A second call divides by 100 again. A null
            // amount throws NullPointerException and "abc" throws NumberFormatException; both are
            // caught below, so the amount is unchanged.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            // not a number: left as the game gave it
        }
    }

    public Map<String, String> toMapParams() {
        // Because the map starts as a copy of extraMap, a named field below overwrites an extra
        // with the same key when the field is set. If the field is null, the extra survives, since
        // put skips nulls. The returned map can be changed without touching extraMap.
        Map<String, String> map = new HashMap<>(extraMap);
        put(map, "appId", appId);
        // The cpOrderNo field goes out under the key cpOrderNumber.
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "cpAgreementNo", cpAgreementNo);
        put(map, "transNo", transNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "accessOpenid", accessOpenid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "uid", uid);
        put(map, "token", token);
        // The two flags are always written, as "true" or "false", unlike the string fields, which
        // are left out when null.
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    /**
     * This package-private helper is also used by SignPayInfo and VivoRechargeInfo. A null value
     * adds nothing, while an empty string is still put.
     */
    static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        // Builds a new map, extras included, on every call instead of caching one.
        return toMapParams().toString();
    }

    public static class Builder {
        /**
         * The builder wraps one instance and build returns it, so builder calls made after build
         * still change an order already handed out.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // Extras go into the same map that toMapParams copies first, so an extra whose key
            // matches a set named field is overwritten in the output.
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
