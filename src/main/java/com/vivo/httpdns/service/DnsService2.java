/*
 * The HTTP DNS service interface, keyed by app id: each call names the app whose resolver and
 * options apply. It offers synchronous and asynchronous lookups, lookups by query type and lookups
 * with caller-given server IPs. It also has setters for the statistics collector, degradation
 * filter, options and a test hook, all per app id.
 */
package com.vivo.httpdns.service;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

/**
 * The HTTP DNS service as the SDK's facade sees it: one resolver per app id.
 */
public interface DnsService2 {
    boolean init(Context context, ConfigOptions options);

    DnsResult resolve(String appId, String host);

    void setCollector(String appId, BaseCollector collector);

    String[] resolveIps(String appId, String host);

    void resolveAsync(String appId, String host, Callback callback);

    String[] resolveIpsByType(String appId, String host, int queryType);

    void resolveAsyncByType(String appId, String host, int queryType, Callback callback);

    void resolveWithCallback(String appId, String host, DnsCallback<DnsResult> callback);

    DnsResult resolveWithIps(String appId, String host, String[] ips);

    void resolveWithIpsAsync(String appId, String host, String[] ips, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String appId, DegradationFilter filter);

    void updateOptions(String appId, ConfigOptions options);

    void setApiInterface(String appId, ApiInterface apiInterface);
}
