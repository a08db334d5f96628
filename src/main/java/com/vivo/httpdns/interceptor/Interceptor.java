package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.dispatch.Dispatcher;

import java.io.IOException;

/**
 * One stage of a request's chain: it answers, or hands on to the next stage with {@code chain.proceed()}.
 */
public abstract class Interceptor<T> {
    private final String name;

    public Interceptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract T intercept(Dispatcher.Chain<T> chain) throws IOException;
}
