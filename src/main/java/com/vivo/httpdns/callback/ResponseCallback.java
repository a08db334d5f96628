/*
 * Result of an asynchronous request: a value, or a code and message.
 */
package com.vivo.httpdns.callback;

public interface ResponseCallback<T> {
    void succeed(T result);

    void failed(int code, String message);
}
