/*
 * Abstract base for one request, holding a fixed url and request type, an optional public
 * RequestConfig listener, and volatile done/running flags that callers set and read. Subclasses
 * supply the parameter map and turn an HttpResponse into T. notifyResult forwards a parsed result
 * to the listener when one is set.
 */
package com.vivo.mobilead.net;

import java.util.Map;

import app.crypto.strings.CipherStringsKt;

/**
 * 请求任务的的封装，这是实体的抽象类，具体的请求参数由子类实现
 * 这期间的泛型T，是上层需要的数据,即解析后的数据
 */
public abstract class ApiRequest<T> extends BaseRequest {

    private final String url;

    private final int requestType;

    public RequestConfig listener;

    /**
     * 任务是否完成
     */
    private volatile boolean done = false;

    /**
     * 任务是否在执行
     */
    private volatile boolean running = false;

    public ApiRequest(int requestType, String url, RequestConfig requestConfig) {
        this.requestType = requestType;
        this.url = url;
        this.listener = requestConfig;
    }

    public abstract T parse(HttpResponse response) throws RequestException;

    public void notifyResult(T result) {
        // Reading the public field once keeps the null check and the call on the same reference,
        // even if another thread reassigns it.
        RequestConfig listener = this.listener;
        if (listener != null) listener.onResult(result);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public abstract Map<String, String> getParams();

    public String getUrl() {
        return url;
    }

    public boolean isDone() {
        return done;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getCharsetName() {
        return CipherStringsKt.decodeString(new byte[]{}, 148);
    }

}
