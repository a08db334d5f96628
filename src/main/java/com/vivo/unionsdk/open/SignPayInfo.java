/*
 * The four required fields are fixed at construction and uid is set later. check tests the four,
 * toMapParams flattens all five into a map, and toString prints that map.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A pay that also signs a withholding agreement.
 */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String orderAmount;
    private final String vivoSignature;
    /**
     * uid is the only field that can change and the only one check ignores. It is left out of the
     * map while it is null.
     */
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String orderAmount, String vivoSignature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.orderAmount = orderAmount;
        this.vivoSignature = vivoSignature;
    }

    /** Every field the service app needs is there. */
    public boolean check() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes the check fail.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo)
                && !TextUtils.isEmpty(orderAmount) && !TextUtils.isEmpty(vivoSignature);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        // VivoPayInfo.put skips null values, so a missing field is absent from the map instead of
        // mapped to null. An empty string is still put.
        Map<String, String> map = new HashMap<>();
        VivoPayInfo.put(map, "appId", appId);
        VivoPayInfo.put(map, "cpAgreementNo", cpAgreementNo);
        VivoPayInfo.put(map, "orderAmount", orderAmount);
        VivoPayInfo.put(map, "vivoSignature", vivoSignature);
        VivoPayInfo.put(map, "uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return toMapParams().toString();
    }
}
