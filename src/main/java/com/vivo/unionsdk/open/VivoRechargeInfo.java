/*
 * Carries appId and uid from construction and a transNo set afterwards. It flattens them with
 * VivoPayInfo.put, so any null field is simply absent from the map, transNo included until
 * setTransNo is called.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A recharge of the user's vivo balance, asked by the game.
 */
public class VivoRechargeInfo {
    private String appId;
    private String transNo;
    private String uid;

    public VivoRechargeInfo(String appId, String uid) {
        this.appId = appId;
        this.uid = uid;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        VivoPayInfo.put(map, "appId", appId);
        VivoPayInfo.put(map, "transNo", transNo);
        VivoPayInfo.put(map, "uid", uid);
        return map;
    }
}
