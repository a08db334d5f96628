package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.service.DnsDispatcher;

/**
 * The HTTP DNS SDK's entry: one resolver per app id, started by {@link #init}.
 */
public class HttpDnsSDKService {
    private static final DnsDispatcher dispatcher = new DnsDispatcher();

    public static boolean init(Context context, ConfigOptions options) {
        return dispatcher.init(context, options);
    }

    public static String[] getIpsByHostSync(String appId, String host) {
        return dispatcher.resolveIps(appId, host);
    }
}
