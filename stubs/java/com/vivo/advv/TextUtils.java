package com.vivo.advv;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): text checks.
 */
public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
