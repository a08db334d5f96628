package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's entry (a third-party AAR that this app does not bundle), only checked for
 * by the vivo ad SDK: its ad manager reports no version.
 */
public final class TTAdSdk {

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static final class TTAdManager {
        public String getSDKVersion() {
            return null;
        }
    }
}
