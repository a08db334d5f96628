package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The ad's extra settings (json "extInfo"): whether its web page may keep cookies.
 */
public class AdExtInfo {
    private final boolean cookieAccess;

    public AdExtInfo(JSONObject json) {
        cookieAccess = json.optBoolean("cookieAccess");
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }
}
