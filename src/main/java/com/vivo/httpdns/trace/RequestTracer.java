package com.vivo.httpdns.trace;

import com.vivo.httpdns.BaseCollector;

/**
 * Traces one lookup for the statistics collector.
 */
public class RequestTracer {
    private final BaseCollector collector;

    public RequestTracer(BaseCollector collector) {
        this.collector = collector;
    }
}
