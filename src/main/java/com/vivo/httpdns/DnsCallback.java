package com.vivo.httpdns;

/**
 * Answer of an asynchronous lookup that gives a whole result.
 */
public interface DnsCallback<T> extends Callback {
    void succeed(T result);

    @Override
    default void succeed(String[] ips) {
    }
}
