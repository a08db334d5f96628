/*
 * Creates the resolver's requests and wires a lookup's interceptor chain. Lookup servers come from
 * the config first and then from the app settings, while config servers come only from the
 * settings. buildRequest() pairs the chain with a context holding the request, the manager's IP
 * cache and the config, and wraps it in a Call that runs now or on a task.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.callback.ResponseCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.dispatch.Dispatcher;
import com.vivo.httpdns.intercept.DnsInterceptor;
import com.vivo.httpdns.intercept.GuaranteedIpInterceptor;
import com.vivo.httpdns.intercept.HttpRequestInterceptor;
import com.vivo.httpdns.intercept.InetAddressInterceptor;
import com.vivo.httpdns.intercept.PollingRetryInterceptor;
import com.vivo.httpdns.intercept.RetryInterceptor;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.parse.DnsParser;
import com.vivo.httpdns.parse.JsonArrayParser;
import com.vivo.httpdns.parse.JsonErrorParser;
import com.vivo.httpdns.parse.NestedJsonParser;
import com.vivo.httpdns.parse.PlainTextParser;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.service.BaseTask;
import com.vivo.httpdns.service.DnsManager;
import com.vivo.httpdns.trace.RequestTracer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.AppSettings;

/**
 * Makes the resolver's requests and runs a lookup through its chain: retry, memory cache, polling of the
 * servers, the HTTP DNS query, the system resolver, then the guaranteed IPs. The servers are the config's
 * and those of the app's settings ({@code httpdns_servers}, {@code httpdns_config_servers}).
 */
public class HttpManager {
    private final Config config;
    private final ParamSource params;

    public HttpManager(Config config, ParamSource params) {
        this.config = config;
        this.params = params;
    }

    public HttpRequest2 createRequest(String host) {
        // A fresh list, so adding the settings servers leaves the config's list alone; config
        // servers come first and so are tried first.
        List<String> servers = new ArrayList<>(config.getHttpServerIps());
        servers.addAll(settingList("httpdns_servers"));
        return new HttpRequest(host, servers, params);
    }

    public DnsHttpRequest createConfigRequest() {
        return new DnsHttpRequest(settingList("httpdns_config_servers"), params);
    }

    public Call buildRequest(DnsManager dnsManager, HttpRequest2 request, RequestTracer tracer) {
        // Order matters: each stage runs the ones after it through proceed(), so retry wraps
        // everything and the guaranteed IPs are the last stage.
        List<Interceptor<DnsResponse>> chain = Arrays.asList(new RetryInterceptor(), new DnsInterceptor(),
                new PollingRetryInterceptor(), new HttpRequestInterceptor(parser()), new InetAddressInterceptor(),
                new GuaranteedIpInterceptor());
        // No TLS factory or verifier is passed, so HTTPS uses the connection's defaults.
        return new Call(dnsManager, new Dispatcher<>(chain,
                new Dispatcher.RequestContext(request, dnsManager.getIpCache(), config, null, null)));
    }

    /** The parser of the configured DNS provider's answers. */
    private DnsParser parser() {
        // Providers 1, 2 and 3 have their own parsers; 0 and any other value use the JSON array
        // parser.
        switch (config.getProvider()) {
            case 1:
                return new NestedJsonParser();
            case 2:
                return new PlainTextParser();
            case 3:
                return new JsonErrorParser();
            default:
                return new JsonArrayParser();
        }
    }

    private static List<String> settingList(String key) {
        List<String> list = new ArrayList<>();
        // A comma list, trimmed with blanks dropped, so "a, ,b" gives [a, b].
        for (String item : AppSettings.getInstance().getText(key).split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /** One lookup, run now or queued on the resolver's tasks. */
    public static class Call {
        private final DnsManager dnsManager;
        private final Dispatcher<DnsResponse> dispatcher;

        Call(DnsManager dnsManager, Dispatcher<DnsResponse> dispatcher) {
            this.dnsManager = dnsManager;
            this.dispatcher = dispatcher;
        }

        public Object call() throws IOException {
            // Runs on the caller's thread, and IOExceptions go to the caller.
            return dispatcher.dispatch();
        }

        public void enqueue(final ResponseCallback<DnsResponse> callback) {
            dnsManager.submitTask(new BaseTask("lookup") {
                @Override
                public void execute() {
                    try {
                        callback.succeed(dispatcher.dispatch());
                    } catch (IOException e) {
                        // An IOException becomes failure code 6 with its text.
                        callback.failed(6, e.toString());
                    } finally {
                        // In finally, so the next task is scheduled even when the lookup or the
                        // callback fails.
                        dnsManager.scheduleNext(this);
                    }
                }
            });
        }
    }
}
