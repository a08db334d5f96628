/*
 * Wraps android.util.Log in static methods for the five priorities (error, warning, info, debug
 * and verbose). Each priority has a plain form and a form that also logs a Throwable. Every method
 * passes the tag through prefixTag before calling Log, so all output from these helpers shares one
 * tag prefix and can be filtered together.
 */
package app.log2;

import android.util.Log;

public class TaggedLog {
    /**
     * Returns Log's own result, the number of bytes written, unchanged.
     */
    public static int logError(final String tag, final String message) {
        return Log.e(prefixTag(tag), message);
    }

    public static int logErrorWithThrowable(final String tag, final String message, final Throwable throwable) {
        return Log.e(prefixTag(tag), message, throwable);
    }

    public static int logWarn(final String tag, final String message) {
        return Log.w(prefixTag(tag), message);
    }

    public static int logWarnWithThrowable(final String tag, final String message, final Throwable throwable) {
        return Log.w(prefixTag(tag), message, throwable);
    }

    public static int logInfo(final String tag, final String message) {
        return Log.i(prefixTag(tag), message);
    }

    public static int logInfoWithThrowable(final String tag, final String message, final Throwable throwable) {
        return Log.i(prefixTag(tag), message, throwable);
    }

    public static int logDebug(final String tag, final String message) {
        return Log.d(prefixTag(tag), message);
    }

    public static int logDebugWithThrowable(final String tag, final String message, final Throwable throwable) {
        return Log.d(prefixTag(tag), message, throwable);
    }

    public static int logVerbose(final String tag, final String message) {
        return Log.v(prefixTag(tag), message);
    }

    public static int logVerboseWithThrowable(final String tag, final String message, final Throwable throwable) {
        return Log.v(prefixTag(tag), message, throwable);
    }

    /**
     * Concatenates the marker before the tag, so "Net" becomes "_V_Net"; a null tag yields
     * "_V_null" rather than failing.
     */
    public static String prefixTag(String tag) {
        return "_V_"+tag;
     }
}
