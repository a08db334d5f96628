package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AccountManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * URL building for the SDK's requests, and the signature pair every POST carries.
 */
public final class UrlHelpers {
    /** The name of the signature parameter the SDK servers check. */
    public static final String SIGN_PARAM = "s";

    private UrlHelpers() {
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** The name and value of the request's signature: a hash of its sorted parameters. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        return new String[] {SIGN_PARAM, sign(params)};
    }

    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (SIGN_PARAM.equals(entry.getKey())) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        return String.valueOf(Wave.waveStringNet(sb.toString()));
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** Adds the signed-in account's open id and the game's package to a request. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        params.put("pkgName", context.getPackageName());
        PayParams account = AccountManager.getInstance().getAccountInfo();
        params.put("openid", account == null ? "" : account.getOpenId());
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
