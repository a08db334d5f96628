/*
 * Routes tagged messages to the LogManager singleton at fixed Android log levels: logVerbose, i,
 * logWarn and e use VERBOSE, INFO, WARN and ERROR, while logDebug, logInfo, log, logThrowable and
 * logWithStack all print at DEBUG. Only logThrowable passes a Throwable along, and logAll hands a
 * tag list to LogManager.addTags.
 */
package app.assets.secure;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.List;

import app.crypto.strings.XorStringDecoder;
import app.log.LogManager;

/**
 * 日志打印相关操作封装类
 */
public final class LogHelper {

    public static void logThrowable(String tag, String msg, Throwable tr) {
        LogManager.getInstance().print(Log.DEBUG, tag, msg, tr);
    }

    public static void logVerbose(String tag, String msg) {
        LogManager.getInstance().print(Log.VERBOSE, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        LogManager.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void logAll(List<String> tags) {
        LogManager.getInstance().addTags(tags);
    }

    public static void logWithStack(@NonNull String tag, String msg) {
        // For one tag from XorStringDecoder, a stack trace of the current call is printed before
        // the message; tag must be non-null because equals is called on it.
        if (tag.equals(XorStringDecoder.decodeString(new byte[]{}, 151))) {
            LogManager.getInstance().print(Log.DEBUG, tag, Log.getStackTraceString(new Throwable()), null);
        }
        LogManager.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        LogManager.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        LogManager.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        LogManager.getInstance().print(Log.INFO, tag, msg, null);
    }

    public static void logWarn(String tag, String msg) {
        LogManager.getInstance().print(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        LogManager.getInstance().print(Log.ERROR, tag, msg, null);
    }
}
