/*
 * Each entry point ends in load, which copies the parameters and queues one HttpRequestTask on a
 * worker thread. request and send behave the same as load called with request type 0; they differ
 * only in whether the map must be a HashMap.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the SDK's HTTP requests on a worker thread.
 */
public final class DataRequest {
    private DataRequest() {
    }

    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 0, params, listener, parser);
    }

    /** A fire-and-forget report. */
    public static void send(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 0, params, listener, parser);
    }

    /**
     * Returns once the task is queued, and nothing here calls the listener. requestType, url,
     * listener and parser go to the task unchanged.
     */
    public static void load(String url, int requestType, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        // Because of the copy, puts or removes the caller makes on its own map after this call do
        // not reach the queued task. A null map stays null.
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(copy, requestType, url, listener, parser));
    }
}
