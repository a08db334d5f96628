package com.vivo.mobilead.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * The script a smart H5 page runs once shown: a call of the page's function named by the key, with the ad's data.
 */
public final class JsScriptUtil {
    private JsScriptUtil() {
    }

    public static String buildScript(Context context, String key, String data) {
        return "javascript:" + key + "(" + JSONObject.quote(data == null ? "" : data) + ")";
    }
}
