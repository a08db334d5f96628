/*
 * A generic sink that takes one result of type T.
 */
package com.vivo.httpdns.service;

public interface ResultHandler<T> {
    void handle(T result);
}
