package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's entry (a third-party AAR that this app does not bundle), only checked
 * for by the vivo ad SDK: no SDK, so no version.
 */
public final class KsAdSDK {

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return null;
    }
}
