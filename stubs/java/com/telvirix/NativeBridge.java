/*
 * Stand-in for the Java face of the game's native library start (com.telvirix.NativeBridge), which is not in
 * the app: its one native method is implemented by the native library's stand-in, stubs/native/game.c.
 */
package com.telvirix;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static native void startNative();
}
