/*
 * Routes DNS resolution and configuration calls to one DnsService per app id. init creates and
 * initializes a DnsService for the options' app id, or for the package name when no id is given,
 * and stores it only when its init succeeds. Every other method looks up a resolver through
 * getResolver and forwards the call. A shared defaultResolver, which init never initializes, is
 * the fallback when init has not been called or no resolver matches.
 */
package com.vivo.httpdns.service;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.strings.XorStringDecoder;

public class DnsDispatcher implements DnsService2 {

    private static final String TAG = null;

    /**
     * This is the fallback for every lookup that finds no registered resolver, so unmatched
     * callers all share its state.
     */
    private final DnsService defaultResolver = new DnsService();
    /**
     * Resolvers are keyed by app id and kept in a concurrent map, so lookups can run on several
     * threads.
     */
    private final Map<String, DnsService> resolvers = new ConcurrentHashMap<String, DnsService>();

    /**
     * The context stays null until the first init and is overwritten by each later init.
     */
    private Context context;

    @Override
    public boolean init(Context context, ConfigOptions options) {
        // The context is set even when init later fails or the id is a duplicate, so getResolver
        // stops taking its no-context path after any init call.
        this.context = context;

        String appId;
        // A null options object or an empty app id both fall back to the package name as the key.
        if (options == null || TextUtils.isEmpty(options.getAppId())) {
            appId = context.getPackageName();
        } else {
            appId = options.getAppId();
        }

        boolean result = false;
        // For a duplicate id the existing resolver is kept, an error is logged and false is
        // returned.
        if (resolvers.containsKey(appId)) {
            String message = XorStringDecoder.decode(new byte[]{}, 41) + appId;
            HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 56), message);
        } else {
            DnsService resolver = new DnsService();
            result = resolver.init(context, options);
            // A resolver whose init fails is dropped, and later calls with that id reach the
            // default resolver.
            if (result) {
                resolvers.put(appId, resolver);
            }
        }

        return result;
    }

    @Override
    public DnsResult resolve(String appId, String host) {
        DnsService resolver = getResolver(appId);
        return resolver.resolveResult(host);
    }

    /**
     * With no context it returns the default resolver. An empty appId looks up the package name's
     * resolver. Any other id is looked up directly. A miss in either case logs the id and returns
     * the default.
     */
    private DnsService getResolver(String appId) {
        if (context == null) {
            HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 23), XorStringDecoder.decode(new byte[]{}, 156));
            return this.defaultResolver;
        }

        DnsService resolver = null;
        if (TextUtils.isEmpty(appId)) {
            resolver = resolvers.get(context.getPackageName());
        } else if (resolvers.containsKey(appId)) {
            resolver = resolvers.get(appId);
        }

        if (resolver == null) {
            resolver = this.defaultResolver;
            String message = XorStringDecoder.decode(new byte[]{}, 211) + appId;
            HttpDnsLogger.error(XorStringDecoder.decode(new byte[]{}, 238), message);
        }

        return resolver;
    }

    /**
     * This and every public method below share one pattern: getResolver, then forward to the
     * DnsService, so an unknown id changes or queries the shared default resolver.
     */
    @Override
    public void setCollector(String appId, BaseCollector collector) {
        DnsService resolver = getResolver(appId);
        resolver.setCollector(collector);
    }

    @Override
    public String[] resolveIps(String appId, String host) {
        DnsService resolver = getResolver(appId);
        return resolver.resolveIps(host);
    }

    @Override
    public void resolveAsync(String appId, String host, Callback callback) {
        DnsService resolver = getResolver(appId);
        resolver.resolveAsync(host, callback);
    }

    @Override
    public String[] resolveIpsByType(String appId, String host, int queryType) {
        DnsService resolver = getResolver(appId);
        return resolver.resolveIpsByType(host, queryType);
    }

    @Override
    public void resolveAsyncByType(String appId, String host, int queryType, Callback callback) {
        DnsService resolver = getResolver(appId);
        resolver.resolveAsyncByType(host, queryType, callback);
    }

    @Override
    public void resolveWithCallback(String appId, String host, DnsCallback<DnsResult> callback) {
        DnsService resolver = getResolver(appId);
        resolver.resolveAsyncResult(host, callback);
    }

    @Override
    public DnsResult resolveWithIps(String appId, String host, String[] ips) {
        DnsService resolver = getResolver(appId);
        return resolver.resolveResultWithIps(host, ips);
    }

    @Override
    public void resolveWithIpsAsync(String appId, String host, String[] ips, DnsCallback<DnsResult> callback) {
        DnsService resolver = getResolver(appId);
        resolver.resolveAsyncResultWithIps(host, ips, callback);
    }

    @Override
    public void setDegradationFilter(String appId, DegradationFilter filter) {
        DnsService resolver = getResolver(appId);
        resolver.setDegradationFilter(filter);
    }

    @Override
    public void updateOptions(String appId, ConfigOptions options) {
        DnsService resolver = getResolver(appId);
        resolver.setOptions(options);
    }

    @Override
    public void setApiInterface(String appId, ApiInterface apiInterface) {
        DnsService resolver = getResolver(appId);
        resolver.setApiInterface(apiInterface);
    }
}
