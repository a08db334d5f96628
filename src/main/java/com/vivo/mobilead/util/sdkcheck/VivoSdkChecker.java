/*
 * Reads the SDK name held by EventStore and returns true only when it exactly equals one decoded
 * constant string; anything else returns false.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.sdk.status.EventStore;
import app.crypto.strings.XorStringDecoder;

public class VivoSdkChecker {

    public static boolean isVivoSdkPresent() {
        String sdkName = EventStore.getSdkName();
        if (XorStringDecoder.decodeString(
                new byte[]{},
                127).equals(sdkName)) {
            return true;
        } else {
            return false;
        }
    }
}
