package com.vivo.httpdns;

/**
 * Answer of an asynchronous lookup.
 */
public interface Callback {
    void succeed(String[] ips);

    void failed(int code, String message);
}
