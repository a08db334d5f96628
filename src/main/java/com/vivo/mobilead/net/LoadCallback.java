package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/**
 * Result of preloading one ad material ({@link AdPreloadTask}).
 */
public interface LoadCallback {
    void onSuccess();

    void onFailed(AdError error);
}
