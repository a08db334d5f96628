/*
 * Stand-in for the Umeng crash SDK's UMCrashUtils, which is not available.
 */
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public final class UMCrashUtils {
    /** The longest start of the text that takes at most maxBytes bytes in UTF-8. */
    public static String splitByByte(String text, int maxBytes) {
        int end = text.length();
        while (text.substring(0, end).getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            end--;
        }
        return text.substring(0, end);
    }
}
