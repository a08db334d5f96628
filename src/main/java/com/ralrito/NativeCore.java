/*
 * Holds two static native methods and cannot be instantiated, since its only constructor is
 * private.
 */
package com.ralrito;

public final class NativeCore {
    public static native void iAePxKoekrluRcxNsCB();

    private NativeCore() {
    }

    public static native void oO0OOoo(int callbackId, int eventCode, int dataLength, String decodedJsonString);
}
