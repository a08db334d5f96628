package com.vivo.mobilead.antifraud.util;

/**
 * Second step that the anti-fraud part applies to its hidden names. It decodes nothing: the text comes back
 * unchanged ("" for null), like the app's other hidden-string helpers.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text == null ? "" : text;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
