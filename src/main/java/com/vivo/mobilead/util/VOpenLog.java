package com.vivo.mobilead.util;

/**
 * The SDK's log for media developers; written to the same log as {@link LogUtil}.
 */
public final class VOpenLog {

    private VOpenLog() {
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }
}
