/*
 * Forwards the SDK's log calls to TaggedLog at four levels; the long-named variants only delegate
 * to the short ones, so changing d, w or e changes every alias.
 */
package com.vivo.mobilead.util;

import app.log2.TaggedLog;

/**
 * The ad SDK's log, handed on to the app's log ({@link TaggedLog}).
 */
public final class LogUtil {

    private LogUtil() {
    }

    /**
     * The single debug sink: debug and log both route here.
     */
    public static void d(String tag, String msg) {
        TaggedLog.logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        TaggedLog.logInfo(tag, msg);
    }

    public static void w(String tag, String msg) {
        TaggedLog.logWarn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    /**
     * Error sink for messages without a throwable; error and logError forward here, while the
     * three-argument overloads go to the throwable-aware logger.
     */
    public static void e(String tag, String msg) {
        TaggedLog.logError(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        TaggedLog.logErrorWithThrowable(tag, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
