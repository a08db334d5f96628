package com.vivo.mobilead.unified.base.callback;

/**
 * Gets what {@code PageCache.loadAsync/fetchAsync} found for a key (null when nothing).
 */
public interface LoadCallback {
    void onLoaded(String key, Object result);
}
