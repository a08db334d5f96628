package com.vivo.mobilead.net;

/**
 * Gets the parsed result of an {@link ApiRequest}.
 */
public interface RequestConfig {
    void onResult(Object result);
}
