/*
 * Reads the SDK version from the TTAdSdk ad manager, fetched anew on every call, and returns true
 * only when it exactly equals one decoded constant string.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.crypto.strings.XorStringDecoder;

public class TtSdkChecker {

    public static boolean isTtSdkPresent() {
        String versionName = TTAdSdk.getAdManager().getSDKVersion();
        if (XorStringDecoder.decodeString(
                new byte[]{},
                68).equals(versionName)) {
            return true;
        } else {
            return false;
        }
    }
}
