/*
 * Tells whether a network is connected by asking NetUtil with the context that SdkManager holds,
 * and answers false before SdkManager.init has set one.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.NetUtil;

/**
 * Whether the SDK's context has a network now.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable() {
        return SdkManager.getInstance().getContext() != null && NetUtil.isNetworkConnected(SdkManager.getInstance().getContext());
    }
}
