package com.vivo.mobilead.antifraud.http;

import java.net.HttpURLConnection;

import app.settings.AppSettings;

/**
 * One request to the anti-fraud server ({@code antifraud_url} setting): posts the payload, hands a 200
 * answer to the callback's {@link HttpCallback#onResponse}, other answers to {@link HttpCallback#onFailure},
 * and posts again (the payload the callback may have rebuilt) while the callback asks for a retry.
 */
public class HttpRequest {

    private SecurityHttpClient client;

    public HttpRequest withClient(SecurityHttpClient client) {
        this.client = client;
        return this;
    }

    public void submit(byte[] payload, boolean encoded, Object key, HttpCallback<?> callback) {
        RequestState state = new RequestState();
        state.payload = payload;
        state.key = key == null ? "" : key.toString();
        state.maxRetries = callback.maxRetries;
        callback.state = state;
        String url = AppSettings.getInstance().getText("antifraud_url");
        do {
            state.retry = false;
            SecurityHttpClient.Response response = client.post(url, state.payload, encoded);
            if (response.status == HttpURLConnection.HTTP_OK) {
                callback.onResponse(response.body);
            } else {
                callback.onFailure(response.body, response.status);
            }
        } while (state.retry && !state.cancelled);
    }

    /** Where a request stands: its payload, key, retries so far and allowed, and whether to post again. */
    public static class RequestState {
        public boolean cancelled;
        public boolean retry;
        public int retryCount;
        public int maxRetries;
        public byte[] payload;
        public String key;
    }

    /** Gets the anti-fraud server's answer; a failure is retried until {@code maxRetries} posts were made. */
    public abstract static class HttpCallback<T> {
        public RequestState state;

        private final boolean retryFailures;

        private final int maxRetries;

        public HttpCallback(boolean retryFailures, int maxRetries) {
            this.retryFailures = retryFailures;
            this.maxRetries = maxRetries;
        }

        public abstract void onResponse(String response);

        /** Asks for a retry while one is left; true when the failure is final (handled). */
        public boolean onFailure(String message, int status) {
            if (retryFailures && state.retryCount + 1 < state.maxRetries) {
                state.retryCount++;
                state.retry = true;
                return false;
            }
            return true;
        }
    }
}
