/*
 * Owns one resolver's Config: init() swaps the default for a stored one named by the app id,
 * start() fetches it at once and pre-resolves its hosts, and refresh() fetches it again on a
 * background task. Each fetch runs the config request through a server-shifting stage and then the
 * fetcher.
 */
package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.fetch.ConfigFetcher;
import com.vivo.httpdns.fetch.ShiftServerInterceptor;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.service.BaseTask;
import com.vivo.httpdns.service.DnsManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the resolver's stored config, fetches it anew from the config servers when it has expired, and
 * pre-resolves the hosts it names.
 */
public class ConfigManager {
    private final DnsManager dnsManager;
    private Config config = new Config();
    private volatile boolean refreshing;

    public ConfigManager(DnsManager dnsManager) {
        this.dnsManager = dnsManager;
    }

    public void init(Context context, String appId) {
        // Without an app id, the package name names the store.
        config = new Config(context, appId == null ? context.getPackageName() : appId);
        config.readAll(true);
    }

    public Config getConfig() {
        return config;
    }

    public boolean needsRefresh() {
        // Example: with no expire time set it is 3600 s, so a config updated more than 3,600,000
        // ms ago needs a refresh, unless one is already running.
        return !refreshing && System.currentTimeMillis() - config.getUpdateTime() > config.getExpireTime() * 1000L;
    }

    /** Fetches the config in the background. */
    public void refresh() {
        refreshing = true;
        dnsManager.submitTask(new BaseTask("config") {
            @Override
            public void execute() {
                fetch();
                // Cleared only after the fetch, so needsRefresh() stays false while it runs.
                refreshing = false;
                dnsManager.scheduleNext(this);
            }
        });
    }

    /** Fetches the config, then pre-resolves its hosts. */
    public void start() {
        fetch();
        for (String host : config.getPreParseDomains()) {
            dnsManager.preResolve(host);
        }
    }

    private void fetch() {
        // Clears the fetched mark, so shouldShiftServer() reads true until success() is called; an
        // IOException from the chain leaves the stored fields as they were.
        config.fetching();
        List<Interceptor<Config>> chain = Arrays.asList(new ShiftServerInterceptor(), new ConfigFetcher());
        try {
            new Dispatcher<>(chain, new Dispatcher.RequestContext(
                    dnsManager.getHttpManager().createConfigRequest(), null, config, null, null)).dispatch();
        } catch (IOException e) {
            // the stored config stays
        }
    }
}
