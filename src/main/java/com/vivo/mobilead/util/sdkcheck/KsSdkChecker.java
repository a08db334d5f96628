/*
 * Asks KsAdSDK for its SDK version and returns true only when it exactly equals one decoded
 * constant string; any other value, including null, gives false.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import app.crypto.strings.XorStringDecoder;

public class KsSdkChecker {

    public static boolean isKsSdkPresent() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        if (XorStringDecoder.decodeString(
                new byte[]{},
                237).equals(sdkVersion)) {
            return true;
        } else {
            return false;
        }
    }
}
