package com.vivo.mobilead.cache;

/**
 * Argument checks: a null argument is a programming error.
 */
public final class Guard {

    private Guard() {
    }

    public static void requireNotNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("null argument");
        }
    }

    public static void requireAllNotNull(Object... values) {
        for (Object value : values) {
            requireNotNull(value);
        }
    }
}
