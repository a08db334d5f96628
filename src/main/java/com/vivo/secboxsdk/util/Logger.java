/*
 * Wraps android.util.Log so every tag gets the same decoded prefix, returning Log's result
 * unchanged.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.crypto.strings.CipherStringsKt;

public final class Logger {
    /**
     * String.valueOf turns a null tag into the text "null" instead of failing.
     */
    private static String withTagPrefix(String tag) {
        return CipherStringsKt.decodeString(new byte[]{}, 215) + String.valueOf(tag);
    }

    public static int error(String tag, String msg) {
        return Log.e(withTagPrefix(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(withTagPrefix(tag), msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        return Log.e(withTagPrefix(tag), msg, tr);
    }
}
