package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdInfo;

/**
 * Result of a single ad request ({@link AdRequestTask}).
 */
public interface ResponseListener {
    void onSuccess(AdInfo adInfo);

    void onFailed(int code, String msg);
}
