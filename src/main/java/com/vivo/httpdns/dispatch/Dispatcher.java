/*
 * Runs a request through an ordered list of interceptors that share one RequestContext. dispatch()
 * hands the first interceptor a chain at index 0, and proceed() on a chain runs the next
 * interceptor with a new chain one index later. A stage can call proceed() more than once to
 * repeat the stages after it, or not at all to end the run. The last stage's proceed() returns
 * null.
 */
package com.vivo.httpdns.dispatch;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.interceptor.Interceptor;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Runs a request through its interceptors in order; each may run the rest of the chain again.
 */
public class Dispatcher<T> {
    private final List<Interceptor<T>> interceptors;
    private final RequestContext context;

    public Dispatcher(List<Interceptor<T>> interceptors, RequestContext context) {
        this.interceptors = interceptors;
        this.context = context;
    }

    public T dispatch() throws IOException {
        // The interceptor list must not be empty, or get(0) throws.
        return interceptors.get(0).intercept(new RealChain(0));
    }

    public interface Chain<T> {
        RequestContext context();

        /** The stage after this one, or null. */
        Interceptor<T> nextInterceptor();

        /** Runs the stages after this one. */
        T proceed() throws IOException;
    }

    private class RealChain implements Chain<T> {
        private final int index;

        RealChain(int index) {
            this.index = index;
        }

        @Override
        public RequestContext context() {
            return context;
        }

        @Override
        public Interceptor<T> nextInterceptor() {
            // Example: with two interceptors, index 0 gives the one at 1, and index 1 gives null
            // since 2 is not below 2.
            return index + 1 < interceptors.size() ? interceptors.get(index + 1) : null;
        }

        @Override
        public T proceed() throws IOException {
            Interceptor<T> next = nextInterceptor();
            // A new chain on each call, so this chain's index never changes and calling again
            // restarts from the same stage.
            return next == null ? null : next.intercept(new RealChain(index + 1));
        }
    }

    /** What every stage of one request reads. */
    public static class RequestContext {
        private final HttpRequest2 request;
        private final DnsCache cache;
        private final Config config;
        private final SSLSocketFactory sslSocketFactory;
        private final HostnameVerifier hostnameVerifier;

        /**
         * Null parts are allowed; the config chain passes no cache and no TLS settings.
         */
        public RequestContext(HttpRequest2 request, DnsCache cache, Config config,
                              SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
            this.request = request;
            this.cache = cache;
            this.config = config;
            this.sslSocketFactory = sslSocketFactory;
            this.hostnameVerifier = hostnameVerifier;
        }

        public HttpRequest2 getRequest() {
            return request;
        }

        public DnsCache getCache() {
            return cache;
        }

        public Config getConfig() {
            return config;
        }

        public SSLSocketFactory getSslSocketFactory() {
            return sslSocketFactory;
        }

        public HostnameVerifier getHostnameVerifier() {
            return hostnameVerifier;
        }
    }
}
