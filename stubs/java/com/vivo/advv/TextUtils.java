package com.vivo.advv;

/**
 * Stand-in for the VirtualView framework's text helper (the ad SDK's unpublished VirtualView fork).
 */
public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
