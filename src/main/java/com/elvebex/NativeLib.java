package com.elvebex;

public final class NativeLib {

    private NativeLib() {}

    /**
     * Implemented in native code.
     */
    public static native String yZfHuI();
}
