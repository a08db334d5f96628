/*
 * Tells whether a string contains any character of the Han script.
 */
package com.vivo.mobilead.util;

/**
 * Text checks.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** The text holds a CJK ideograph. */
    public static boolean containsChinese(String text) {
        // Null or empty text returns false; the scan stops at the first Han char.
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
