/*
 * Builds the URL for looking up one host on an HTTP DNS server and carries the per-request
 * options: caller-given server IPs, extra headers, HTTP-only mode and a retry counter. getUrl
 * takes the current server from the base class and appends the parameters the ParamSource builds
 * for this request. setIpList changes the servers only after enableIpList(true) has been called.
 */
package com.vivo.httpdns.http;

import android.net.Uri;

import com.vivo.httpdns.params.ParamSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lookup of one host on the HTTP DNS servers: {@code http://server/d/host?params}, with the
 * caller's server IPs in place of the configured ones when given.
 */
public class HttpRequest extends HttpRequest2 {
    private final ParamSource params;
    private final Map<String, String> headers = new HashMap<>();
    private boolean ipListEnabled;
    private boolean httpOnly;
    /**
     * Allows one retry: hasRetriesLeft is true until decrementRetries has run once.
     */
    private int retries = 1;

    public HttpRequest(String host, List<String> servers, ParamSource params) {
        super(host, servers);
        this.params = params;
    }

    @Override
    public String getUrl() {
        Uri.Builder url = Uri.parse("http://" + getServer()).buildUpon().appendPath("d").appendPath(host);
        for (Map.Entry<String, String> param : params.buildParams(this).entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        return url.build().toString();
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

    @Override
    public int getRequestType() {
        return 0;
    }

    @Override
    public boolean isHttpOnly() {
        return httpOnly;
    }

    public void enableIpList(boolean enabled) {
        ipListEnabled = enabled;
    }

    /** The caller's own HTTP DNS server IPs. */
    public void setIpList(String[] ips) {
        // A null or empty array, or a call made before enabling, leaves the configured servers in
        // place.
        if (ipListEnabled && ips != null && ips.length > 0) {
            servers = Arrays.asList(ips);
        }
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean hasRetriesLeft() {
        return retries > 0;
    }

    public void decrementRetries() {
        retries--;
    }
}
