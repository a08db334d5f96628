package com.vivo.httpdns.http;

import java.net.HttpURLConnection;

/**
 * What a server answered: the HTTP code and body (for a lookup, the body holds the IPs), or the failure.
 */
public class DnsLookupResult {
    public int code;
    public String ip;
    public String body;
    public String errorMessage;
    public HttpException exception;

    public boolean isSuccessful() {
        return exception == null && code == HttpURLConnection.HTTP_OK;
    }

    public boolean isError() {
        return !isSuccessful();
    }

    public boolean hasIp() {
        return ip != null;
    }

    public boolean hasException() {
        return exception != null;
    }
}
