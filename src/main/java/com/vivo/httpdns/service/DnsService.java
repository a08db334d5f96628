/*
 * Resolves host names to IP addresses through an HTTP-based resolver, with blocking methods that
 * return results and callback methods that report them later. The state field runs from 0 to 1
 * when init is called, and to 2 once InitTask has built the config, request parameters,
 * HttpManager, collector, network monitor and cache on the executor. Every resolve path refuses
 * work until state is 2. After that it follows the same steps in order: refresh the config if
 * needed, validate the host, apply the whitelist, apply the HTTP-only rule for flags 4, mask the
 * flags, then send the request through httpManager. submitTask and scheduleNext share two queues
 * that cap how many tasks run on the executor at once.
 */
package com.vivo.httpdns.service;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.callback.ResponseCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.device.NetworkStateHelper;
import com.vivo.httpdns.device.PackageInfoHelper;
import com.vivo.httpdns.device.ProcessNameHelper;
import com.vivo.httpdns.http.HttpManager;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.network.NetworkMonitor;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.params.RequestParams;
import com.vivo.httpdns.trace.RequestTracer;
import com.vivo.httpdns.http.BaseRequest;
import com.vivo.httpdns.network.NetworkChangeListener;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.test.ApiInterface;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DnsService implements DnsManager {
    private static final String TAG = null;
    private ApiInterface apiInterface;
    private ConfigManager configManager;
    private ProcessNameHelper processNameHelper;
    private BaseCollector collector;
    private DegradationFilter degradationFilter;
    private Context context;
    private String appId;
    private ConfigOptions options;
    /**
     * Lifecycle marker: 0 before init, 1 while InitTask runs, 2 once every field it builds is
     * assigned. It is volatile because InitTask writes it on an executor thread while caller
     * threads read it.
     */
    private volatile int state = 0;
    /**
     * Tasks waiting for a free slot, taken in FIFO order by scheduleNext. Both queues are touched
     * only inside the synchronized submitTask and scheduleNext.
     */
    private final Deque<BaseTask> waitingQueue = new ArrayDeque<>();
    /**
     * Tasks handed to the executor but not yet reported finished through scheduleNext. Its size is
     * what the maxConcurrent cap is compared against.
     */
    private final Deque<BaseTask> runningQueue = new ArrayDeque<>();
    private int maxConcurrent = 16;
    /**
     * Runs InitTask directly and every task admitted by submitTask. InitTask does not pass through
     * the queues, so it never counts toward maxConcurrent.
     */
    private final ExecutorService executor = ExecutorFactory.newExecutor();
    /**
     * Null until InitTask runs. Resolve methods reach it only after the state == 2 check, which is
     * what keeps them from dereferencing null.
     */
    private HttpManager httpManager;
    private DnsCache ipCache;
    /**
     * Assigned only in InitTask, so setCollector called before that passes a null paramSource to
     * the collector.
     */
    private ParamSource paramSource;

    /**
     * Only the ConfigManager exists after construction. All other collaborators wait for init and
     * InitTask.
     */
    public DnsService() {
        configManager = new ConfigManager(this);
    }

    @Override
    public ConfigManager getConfigManager() {
        return configManager;
    }

    @Override
    public BaseCollector getCollector() {
        return collector;
    }

    @Override
    public ProcessNameHelper getProcessNameHelper() {
        return processNameHelper;
    }

    @Override
    public void onRecordEvent(BaseRequest request) {

    }

    @Override
    public HttpManager getHttpManager() {
        return httpManager;
    }

    @Override
    public DnsCache getIpCache() {
        return ipCache;
    }

    /**
     * Blocking lookup with the default flags 14. It returns an empty array rather than null when
     * the service is not ready, the host is rejected, the request fails or no records come back.
     */
    public String[] resolveIps(String host) {
        DnsResponse dnsResponse = requestSync(host, 14, false, null);
        if (dnsResponse == null ||
                dnsResponse.getRecord() == null || dnsResponse.getRecord().isEmpty()) {
            return new String[0];
        }
        return dnsResponse.getRecord().getIps();
    }

    /**
     * The type is passed straight through as the request flags, so its bits decide the checks in
     * requestSync. For example, type 4 has bit 2 clear, so a host missing from the whitelist is
     * refused; because it equals 4 exactly, it also takes the HTTP-only path.
     */
    public String[] resolveIpsByType(String host, int type) {
        DnsResponse dnsResponse = requestSync(host, type, false, null);
        if (dnsResponse == null ||
                dnsResponse.getRecord() == null || dnsResponse.getRecord().isEmpty()) {
            return new String[0];
        }
        return dnsResponse.getRecord().getIps();
    }

    /**
     * There are three outcomes. No response at all gives DnsResult.empty(host); a response without
     * records gives an empty IP list carrying the response's own code and message; records give a
     * result built from them with code 0.
     */
    public DnsResult resolveResult(String host) {
        DnsResponse dnsResponse = requestSync(host, 14, false, null);
        DnsResult dnsResult = null;
        if (dnsResponse != null) {
            if (dnsResponse.getRecord() == null || dnsResponse.getRecord().isEmpty()) {
                dnsResult = new DnsResult(host, new String[0]);
                dnsResult.setCode(dnsResponse.getCode())
                        .setMsg(dnsResponse.getMessage());
            } else {
                dnsResult = new DnsResult(dnsResponse.getRecord());
                dnsResult.setCode(0)
                        .setMsg(XorStringDecoder.decodeString(new byte[]{}, 161));
            }
        } else {
            dnsResult = DnsResult.empty(host);
        }
        return dnsResult;
    }

    /**
     * Same outcome mapping as resolveResult, but the caller's IP list is switched on and attached
     * to the request.
     */
    public DnsResult resolveResultWithIps(String host, String[] ips) {
        DnsResponse dnsResponse = requestSync(host, 14, true, ips);
        DnsResult dnsResult = null;
        if (dnsResponse != null) {
            if (dnsResponse.getRecord() == null || dnsResponse.getRecord().isEmpty()) {
                dnsResult = new DnsResult(host, new String[0]);
                dnsResult.setCode(dnsResponse.getCode())
                        .setMsg(dnsResponse.getMessage());
            } else {
                dnsResult = new DnsResult(dnsResponse.getRecord());
                dnsResult.setCode(0)
                        .setMsg(CipherStringsKt.decodeString(new byte[]{}, 194));
            }
        } else {
            dnsResult = DnsResult.empty(host);
        }
        return dnsResult;
    }

    /**
     * Shared blocking path that returns null on every refusal or failure, so callers cannot tell
     * the causes apart except through the log. Flag bits: bit 2 lets a non-whitelisted host still
     * be resolved, and a value of exactly 4 selects HTTP-only. Only bits 2, 4 and 8 reach the
     * request. The default 14 is 2|4|8: bit 2 is set, and it is not equal to 4, so HTTP-only is
     * skipped.
     */
    private DnsResponse requestSync(String host, int flags, boolean useCustomIps, String[] customIps) {
        if (state != 2) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(
                        XorStringDecoder.decodeString(new byte[]{}, 176),
                        CipherStringsKt.decodeString(new byte[]{}, 49) + host +
                                CipherStringsKt.decodeString(new byte[]{}, 146));
            }
            return null;
        }

        // The config is read before the refresh check below. The whitelist and HTTP-only decisions
        // use this reference.
        Config config = configManager.getConfig();
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostSync(config);
        }
        if (configManager.needsRefresh()) {
            configManager.refresh();
        }

        // A null callback means a rejected host is only logged and turned into a null return.
        if (rejectInvalidHost(host, null)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(
                        XorStringDecoder.decodeString(new byte[]{}, 157),
                        XorStringDecoder.decodeString(new byte[]{}, 49) + host +
                                XorStringDecoder.decodeString(new byte[]{}, 70));
            }
            return null;
        }

        // The cast relies on createRequest returning an HttpRequest. Any other type would throw
        // ClassCastException here.
        HttpRequest httpRequest = (HttpRequest) httpManager.createRequest(host);
        if (useCustomIps) {
            httpRequest.enableIpList(true);
            httpRequest.setIpList(customIps);
        }

        // A host missing from the whitelist is marked on the request rather than refused outright.
        // It is refused only when bit 2 of the flags is clear, e.g. flags 14 → 14 & 2 = 2, so the
        // lookup continues with the marker.
        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 2), XorStringDecoder.decodeString(new byte[]{}, 249) +
                        host + XorStringDecoder.decodeString(new byte[]{}, 100));
            }
            httpRequest.setNotInWhiteList(true);
            if ((flags & 2) == 0) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 43), XorStringDecoder.decodeString(new byte[]{}, 174));
                }
                return null;
            }
        }

        // The HTTP-only path is taken only for flags exactly 4, so 12 (4|8) does not enter it even
        // though bit 4 is set. It needs the config to allow HTTP-only.
        if (flags == 4) {
            if (!config.isAllowHttpOnly()) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 60), CipherStringsKt.decodeString(new byte[]{}, 161));
                }
                return null;
            }
            httpRequest.setHttpOnly(true);
            // Only for provider 1 is an extra header added to HTTP-only requests.
            if (config.getProvider() == 1) {
                httpRequest.addHeader(XorStringDecoder.decodeString(new byte[]{}, 68), XorStringDecoder.decodeString(new byte[]{}, 201));
            }
        }

        // The mask keeps bits 2, 4 and 8, e.g. 15 → 14 and 17 → 0.
        httpRequest.setFlags(flags & 14);

        DnsResponse dnsResponse = null;
        // call() blocks the calling thread. An IOException is logged and becomes a null return,
        // while other exceptions propagate to the caller.
        try {
            dnsResponse = (DnsResponse) httpManager.buildRequest(this, httpRequest, new RequestTracer(collector))
                    .call();
            if (HttpDnsLogger.selfLogEnabled) {
                if (dnsResponse != null && dnsResponse.getRecord() != null) {
                    if (!dnsResponse.getRecord().isEmpty()) {
                        HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 184), CipherStringsKt.decodeString(new byte[]{}, 254) +
                                host + XorStringDecoder.decodeString(new byte[]{}, 16));
                    } else {
                        HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 67), XorStringDecoder.decodeString(new byte[]{}, 95) +
                                host + CipherStringsKt.decodeString(new byte[]{}, 95));
                    }
                } else {
                    HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 183), CipherStringsKt.decodeString(new byte[]{}, 101) +
                            host + CipherStringsKt.decodeString(new byte[]{}, 29));
                }
            }
        } catch (IOException e) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 48),
                        XorStringDecoder.decodeString(new byte[]{}, 84) +
                                host + XorStringDecoder.decodeString(new byte[]{}, 162) +
                                e.toString());
            }
        }

        return dnsResponse;
    }

    /**
     * Failures detected before sending reach the callback through requestAsync. Responses are
     * mapped here: 6 when there is no response, 5 when the record is missing or empty, otherwise
     * succeed with the IP array.
     */
    public void resolveAsync(String host, Callback callback) {
        requestAsync(host, 14, false, null, callback, new ResultHandler<DnsResponse>() {
            @Override
            public void handle(DnsResponse result) {
                if (result == null) {
                    callback.failed(6, CipherStringsKt.decodeString(new byte[]{}, 120) +
                            host);
                } else if (result.getRecord() == null || result.getRecord().isEmpty()) {
                    callback.failed(5,
                            XorStringDecoder.decodeString(new byte[]{}, 183) + host);
                } else {
                    String[] ips = result.getRecord().getIps();
                    callback.succeed(ips);
                }
            }
        });
    }

    /**
     * Like resolveAsync, but the query type becomes the flags, so the same bit rules as
     * resolveIpsByType apply.
     */
    public void resolveAsyncByType(String host, int queryType, Callback callback) {
        requestAsync(host, queryType, false, null, callback, new ResultHandler<DnsResponse>() {
            @Override
            public void handle(DnsResponse result) {
                if (result == null) {
                    callback.failed(6, CipherStringsKt.decodeString(new byte[]{}, 241) +
                            host);
                } else if (result.getRecord() == null || result.getRecord().isEmpty()) {
                    callback.failed(5,
                            XorStringDecoder.decodeString(new byte[]{}, 9) + host);
                } else {
                    String[] ips = result.getRecord().getIps();
                    callback.succeed(ips);
                }
            }
        });
    }

    /**
     * Unlike resolveAsync, an empty record reports the response's own code and message instead of
     * code 5.
     */
    public void resolveAsyncResult(String host, DnsCallback<DnsResult> callback) {
        requestAsync(host, 14, false, null, callback, new ResultHandler<DnsResponse>() {
            @Override
            public void handle(DnsResponse result) {
                if (result == null) {
                    callback.failed(6, XorStringDecoder.decodeString(new byte[]{}, 218) +
                            host);
                } else if (result.getRecord() == null || result.getRecord().isEmpty()) {
                    callback.failed(result.getCode(), result.getMessage());
                } else {
                    DnsResult resolvedResult = new DnsResult(result.getRecord());
                    resolvedResult.setCode(0)
                            .setMsg(CipherStringsKt.decodeString(new byte[]{}, 215));
                    callback.succeed(resolvedResult);
                }
            }
        });
    }

    /**
     * Adds the caller's IP list to the request; otherwise the result mapping matches
     * resolveAsyncResult.
     */
    public void resolveAsyncResultWithIps(String host, String[] ips, DnsCallback<DnsResult> callback) {
        requestAsync(host, 14, true, ips, callback, new ResultHandler<DnsResponse>() {
            @Override
            public void handle(DnsResponse result) {
                if (result == null) {
                    callback.failed(6, CipherStringsKt.decodeString(new byte[]{}, 228) +
                            host);
                } else if (result.getRecord() == null || result.getRecord().isEmpty()) {
                    callback.failed(result.getCode(), result.getMessage());
                } else {
                    DnsResult resolvedResult = new DnsResult(result.getRecord());
                    resolvedResult.setCode(0)
                            .setMsg(XorStringDecoder.decodeString(new byte[]{}, 113));
                    callback.succeed(resolvedResult);
                }
            }
        });
    }

    /**
     * This async twin of requestSync reports each refusal through the callback with a code. The
     * codes are 0 when not ready, 3 or 4 from rejectInvalidHost, 7 for a whitelist or HTTP-only
     * refusal, and 6 for a transport failure. Only a successful transport reaches the handler,
     * which then maps the response itself.
     */
    private void requestAsync(final String host, int flags, boolean useCustomIps, String[] customIps,
                              final Callback callback, final ResultHandler<DnsResponse> handler) {
        // With no callback there is nobody to notify, so the request is dropped after logging and
        // nothing is sent.
        if (callback == null) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 116),
                        XorStringDecoder.decodeString(new byte[]{}, 91) + host +
                                XorStringDecoder.decodeString(new byte[]{}, 194));
            }
            return;
        }

        if (state != 2) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 86),
                        CipherStringsKt.decodeString(new byte[]{}, 35) +
                                host + XorStringDecoder.decodeString(new byte[]{}, 83));
            }
            callback.failed(0,
                    XorStringDecoder.decodeString(new byte[]{}, 25) + host);
            return;
        }

        Config config = configManager.getConfig();
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostAsync(config);
        }

        if (configManager.needsRefresh()) {
            configManager.refresh();
        } else if (HttpDnsLogger.selfLogEnabled) {
            HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 21),
                    XorStringDecoder.decodeString(new byte[]{}, 174));
        }

        // Passing the callback makes rejectInvalidHost report the specific failure code itself, so
        // this branch only logs and returns.
        if (rejectInvalidHost(host, callback)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 113), CipherStringsKt.decodeString(new byte[]{}, 12) +
                        host + CipherStringsKt.decodeString(new byte[]{}, 105));
            }
            return;
        }

        // The same HttpRequest cast assumption as requestSync holds here.
        HttpRequest httpRequest = (HttpRequest) httpManager.createRequest(host);
        if (useCustomIps) {
            httpRequest.enableIpList(true);
            httpRequest.setIpList(customIps);
        }

        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 180), CipherStringsKt.decodeString(new byte[]{}, 62) +
                        host + XorStringDecoder.decodeString(new byte[]{}, 3));
            }
            httpRequest.setNotInWhiteList(true);
            if ((flags & 2) == 0) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 34), CipherStringsKt.decodeString(new byte[]{}, 136));
                }
                callback.failed(7,
                        XorStringDecoder.decodeString(new byte[]{}, 142));
                return;
            }
        }

        if (flags == 4) {
            if (!config.isAllowHttpOnly()) {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 87), CipherStringsKt.decodeString(new byte[]{}, 0));
                }
                callback.failed(7,
                        CipherStringsKt.decodeString(new byte[]{}, 22));
                return;
            }
            httpRequest.setHttpOnly(true);
            if (config.getProvider() == 1) {
                httpRequest.addHeader(XorStringDecoder.decodeString(new byte[]{}, 253), CipherStringsKt.decodeString(new byte[]{}, 37));
            }
        }

        // Same bit mask as requestSync, keeping only bits 2, 4 and 8.
        httpRequest.setFlags(flags & 14);

        // enqueue returns immediately, so requestAsync ends before the lookup completes. The
        // outcome arrives through one of the two methods below.
        httpManager.buildRequest(this, httpRequest, new RequestTracer(collector))
                .enqueue(new ResponseCallback<DnsResponse>() {
                    @Override
                    public void succeed(DnsResponse result) {
                        if (HttpDnsLogger.selfLogEnabled) {
                            if (result == null) {
                                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 251), XorStringDecoder.decodeString(new byte[]{}, 109) + host + CipherStringsKt.decodeString(new byte[]{}, 231));
                            } else if (result.getRecord() == null || result.getRecord().isEmpty()) {
                                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 123),
                                        CipherStringsKt.decodeString(new byte[]{}, 128) + host + XorStringDecoder.decodeString(new byte[]{}, 120));
                            } else {
                                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 197),
                                        XorStringDecoder.decodeString(new byte[]{}, 83) + host +
                                                XorStringDecoder.decodeString(new byte[]{}, 223));
                            }
                        }

                        // The result may still be null or have no records here. The handler
                        // decides how to report those cases.
                        if (handler != null) {
                            handler.handle(result);
                        }
                    }

                    @Override
                    public void failed(int code, String message) {
                        if (HttpDnsLogger.selfLogEnabled) {
                            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 232),
                                    CipherStringsKt.decodeString(new byte[]{}, 156) + host +
                                            XorStringDecoder.decodeString(new byte[]{}, 231) + code +
                                            XorStringDecoder.decodeString(new byte[]{}, 234) + message);
                        }

                        // The transport's own code and message are only logged. The caller always
                        // receives code 6.
                        callback.failed(6,
                                CipherStringsKt.decodeString(new byte[]{}, 188) + host);
                    }
                });
    }

    /**
     * Warms the resolver by running a blocking lookup on the calling thread and discarding the
     * response; it only logs. No flags are set. A host missing from the whitelist is marked and
     * still sent rather than refused, and there is no HTTP-only handling.
     */
    @Override
    public void preResolve(String host) {
        if (state != 2) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 25),
                        CipherStringsKt.decodeString(new byte[]{}, 204) + host +
                                XorStringDecoder.decodeString(new byte[]{}, 48));
            }
            return;
        }

        // Only here is an empty host rejected before rejectInvalidHost. The other paths leave that
        // to DnsUtils.isAllowed.
        if (TextUtils.isEmpty(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 102),
                        XorStringDecoder.decodeString(new byte[]{}, 157));
            }
            return;
        }

        if (rejectInvalidHost(host, null)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 45),
                        CipherStringsKt.decodeString(new byte[]{}, 117) + host);
            }
            return;
        }

        HttpRequest2 httpRequest = httpManager.createRequest(host);

        if (!isInWhiteList(host, configManager.getConfig())) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 152), CipherStringsKt.decodeString(new byte[]{}, 134) + host +
                        CipherStringsKt.decodeString(new byte[]{}, 78));
            }
            httpRequest.setNotInWhiteList(true);
        }

        try {
            DnsResponse dnsResponse = (DnsResponse) httpManager.buildRequest(this, httpRequest,
                    new RequestTracer(collector)).call();
            if (dnsResponse != null && dnsResponse.getRecord() != null) {
                if (!dnsResponse.getRecord().isEmpty()) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 150),
                                CipherStringsKt.decodeString(new byte[]{}, 100) + host);
                    }
                } else {
                    if (HttpDnsLogger.selfLogEnabled) {
                        HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 166),
                                CipherStringsKt.decodeString(new byte[]{}, 170) + host);
                    }
                }
            } else {
                if (HttpDnsLogger.selfLogEnabled) {
                    HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 129),
                            XorStringDecoder.decodeString(new byte[]{}, 162) + host);
                }
            }
        } catch (IOException e) {
            // This log call is not guarded by selfLogEnabled, unlike the other logs in this
            // method.
            HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 32),
                    CipherStringsKt.decodeString(new byte[]{}, 195) + host + XorStringDecoder.decodeString(new byte[]{}, 230) + e.toString());
        }
    }

    /**
     * An empty whitelist makes every host count as absent. With the default flags 14 those hosts
     * are still resolved, only marked. Empty entries are skipped. An entry beginning with a
     * particular prefix has another string prepended before matching.
     */
    private boolean isInWhiteList(String host, Config config) {
        List<String> whiteList = config.getWhiteList();
        if (whiteList.isEmpty()) {
            return false;
        }

        for (String pattern : whiteList) {
            if (TextUtils.isEmpty(pattern)) {
                continue;
            }
            if (pattern.startsWith(CipherStringsKt.decodeString(new byte[]{}, 27))) {
                pattern = XorStringDecoder.decodeString(new byte[]{}, 170) + pattern;
            }
            // An entry matches either as a trimmed exact string or as a regular expression.
            // String.matches requires the whole host to match, and the regex side uses the
            // untrimmed entry.
            if (pattern.trim().equals(host) || host.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the host must not be resolved, checking in order: refused by
     * DnsUtils.isAllowed (code 3), a literal IP address (code 3), or told to degrade by the filter
     * (code 4). Only the first failing check is reported, and the callback is notified only when
     * it is non-null.
     */
    private boolean rejectInvalidHost(String host, Callback callback) {
        if (!DnsUtils.isAllowed(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 49),
                        CipherStringsKt.decodeString(new byte[]{}, 112) + host);
            }
            if (callback != null) {
                callback.failed(3,
                        CipherStringsKt.decodeString(new byte[]{}, 156));
            }
            return true;
        }

        if (DnsUtils.isIpAddress(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 186),
                        CipherStringsKt.decodeString(new byte[]{}, 111) + host);
            }
            if (callback != null) {
                callback.failed(3,
                        CipherStringsKt.decodeString(new byte[]{}, 162));
            }
            return true;
        }

        // With no filter set, the degradation check is skipped and every otherwise valid host
        // passes.
        if (degradationFilter != null && degradationFilter.shouldDegradeHttpDNS(host)) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 46),
                        CipherStringsKt.decodeString(new byte[]{}, 210) + host);
            }
            if (callback != null) {
                callback.failed(4,
                        CipherStringsKt.decodeString(new byte[]{}, 19));
            }
            return true;
        }

        return false;
    }

    public void setDegradationFilter(DegradationFilter degradationFilter) {
        this.degradationFilter = degradationFilter;
    }

    /**
     * The collector is always stored, but it is initialised only once init has set a context.
     * Before InitTask finishes, paramSource may still be null when it is passed along.
     */
    public void setCollector(BaseCollector collector) {
        this.collector = collector;
        if (context == null) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 88),
                        CipherStringsKt.decodeString(new byte[]{}, 143));
            }
            return;
        }
        if (collector != null) {
            collector.init(context, configManager.getConfig(), paramSource);
        } else {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 170),
                        XorStringDecoder.decodeString(new byte[]{}, 198));
            }
        }
    }

    /**
     * Refreshes the cached network name right away with the new sensitive flag. The network
     * listener in InitTask reads this field on later changes, so the new options apply there too.
     */
    public void setOptions(ConfigOptions options) {
        this.options = options;
        NetworkStateHelper.refreshNetworkName(context, options.getSensitiveFlag());
    }

    /**
     * Synchronous part of start-up: it stores the options and context, moves state from 0 to 1 and
     * hands the rest to InitTask. It returns false only when context is null. When options is null
     * a default with sensitive flag 0 is built and appId stays unset.
     */
    public boolean init(Context context, ConfigOptions options) {
        if (options == null) {
            this.options = new ConfigOptions.Builder()
                    .setSensitiveFlag(0)
                    .build();
            collector = this.options.getCollector();
        } else {
            // Options and collector are reassigned before the state check. A repeated init
            // therefore replaces them without re-running InitTask or initialising the new
            // collector.
            this.options = options;

            appId = options.getAppId();
            collector = options.getCollector();
        }

        if (context == null) {
            HttpDnsLogger.error(CipherStringsKt.decodeString(new byte[]{}, 115), CipherStringsKt.decodeString(new byte[]{}, 139));
            return false;
        }

        // The application context is kept in preference to the given one, since the service lives
        // longer than any single component context.
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        // Any state other than 0 counts as already started, so a call during initialisation also
        // returns true immediately.
        if (state != 0) {
            if (HttpDnsLogger.selfLogEnabled) {
                HttpDnsLogger.info(XorStringDecoder.decodeString(new byte[]{}, 222),
                        XorStringDecoder.decodeString(new byte[]{}, 158));
            }
            return true;
        }

        // State is set to 1 before the task is queued, so a later init call sees it and does not
        // queue a second InitTask.
        state = 1;

        HttpDnsLogger.init(this.context, false);
        processNameHelper = new ProcessNameHelper(this.context);
        // InitTask receives the context as passed in, not the application context. It uses it only
        // for the package-info log line.
        executor.execute(new InitTask(this, XorStringDecoder.decodeString(new byte[]{}, 125), new Object[0], context));
        return true;
    }

    /**
     * Starts the task at once while fewer than maxConcurrent are running; otherwise it parks the
     * task in the waiting queue.
     */
    @Override
    public synchronized void submitTask(BaseTask task) {
        if (runningQueue.size() < maxConcurrent) {
            runningQueue.add(task);
            executor.execute(task);
        } else {
            waitingQueue.add(task);
        }
    }

    /**
     * Frees the finished task's slot and starts waiting tasks in FIFO order until the cap is
     * reached again. Example: with 16 running and 3 waiting, one finish leaves 15, the first
     * waiting task brings it to 16, and the loop stops. The running count drops only here, so each
     * finished task must be reported once.
     */
    @Override
    public synchronized void scheduleNext(BaseTask finishedTask) {
        runningQueue.remove(finishedTask);
        if (runningQueue.size() >= maxConcurrent) {
            return;
        }
        if (waitingQueue.isEmpty()) {
            return;
        }
        for (Iterator<BaseTask> iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
            BaseTask task = iterator.next();
            iterator.remove();
            runningQueue.add(task);
            executor.execute(task);
            if (runningQueue.size() >= maxConcurrent) {
                break;
            }
        }
    }

    /**
     * The interface is stored only when self-logging is enabled; otherwise the call has no effect
     * and the hooks in the request paths are skipped.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        if (HttpDnsLogger.selfLogEnabled) {
            this.apiInterface = apiInterface;
        }
    }

    public interface DnsMode {
        int MODE_OFF = 0;
        int MODE_ON = 1;
        int MODE_AUTO = 2;
    }

    // Finishes initialisation in the background and marks the service ready.
    public static class InitTask extends BaseTask {
        /**
         * Fields are written through this reference, and the service's state is set to 2 once they
         * are all assigned.
         */
        private final DnsService service;
        private final Context context;

        public InitTask(DnsService service, String action, Object[] params, Context context) {
            super(action, params);
            this.service = service;
            this.context = context;
        }

        /**
         * The order of steps matters. The config manager is initialised before any getConfig call,
         * and paramSource is built before HttpManager and the collector, which both take it. State
         * becomes 2 only after the cache exists and the config manager has started. If a step
         * throws, state stays 1: resolve calls keep refusing, and init does not queue the task
         * again.
         */
        @Override
        public void execute() {
            service.configManager.init(service.context, service.appId);
            service.paramSource = new RequestParams(
                    service.context,
                    service.appId,
                    service.configManager.getConfig());

            service.httpManager = new HttpManager(
                    service.configManager.getConfig(),
                    service.paramSource);

            if (service.collector != null) {
                service.collector.init(
                        service.context,
                        service.configManager.getConfig(),
                        service.paramSource);
            }

            // The listener reads service.options at each change rather than capturing them, so
            // options replaced later through setOptions are used.
            new NetworkMonitor(service.context).register(new NetworkChangeListener() {
                @Override
                public void onNetworkChanged() {
                    ConfigOptions options = service.options;
                    if (options != null) {
                        NetworkStateHelper.refreshNetworkName(service.context, options.getSensitiveFlag());
                    }
                }
            });

            service.ipCache = new DnsCache(
                    service.context,
                    service.appId,
                    service);

            service.configManager.start();

            // This volatile write comes last, so a thread that reads 2 also sees every field
            // assigned above it.
            service.state = 2;

            // Uses the context given to init together with appId, falling back to a default when
            // needed, for the start-up log line.
            String pkgInfo = CipherStringsKt.decodeString(new byte[]{}, 37) +
                    PackageInfoHelper.getPackageOrDefault(context, service.appId);
            HttpDnsLogger.info(CipherStringsKt.decodeString(new byte[]{}, 202), pkgInfo);
        }
    }
}
