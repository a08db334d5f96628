/*
 * Routes tagged log messages to the platform log through TaggedLog and, once init has created a
 * LogCache under the app's external files directory, to that cache as well. Each public level
 * method passes its arguments to logChunked. logChunked builds a prefixed message with
 * buildMessage, cuts it into 4000-character pieces and hands each piece to printLog. The class
 * reads system properties once when it loads. These decide which prefixes appear, whether verbose
 * and debug messages reach the platform log, and the cache size. Shared state is static: the
 * cache, the short package name and the debuggable flag, all set by init. Messages logged before
 * init therefore carry an empty package name and are not cached.
 */
package com.vivo.httpdns.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.httpdns.device.SystemPropertyReader;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import app.log2.TaggedLog;

public final class HttpDnsLogger {
    /**
     * Stays null until init creates it. printLog and flush check it on every call, so logging
     * works with or without a file cache.
     */
    private static LogCache sLogCache = null;

    public static void debug(String tag, String msg) {
        logChunked(Log.DEBUG, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        logChunked(Log.ERROR, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        logChunked(Log.INFO, tag, msg, tr);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        logChunked(Log.VERBOSE, tag, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        logChunked(Log.VERBOSE, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        logChunked(Log.WARN, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        logChunked(Log.DEBUG, tag, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logChunked(Log.ERROR, tag, msg, tr);
    }

    /**
     * Builds the message in a fixed order: tag, package short name, thread id and thread name,
     * then msg. Each part sits between decoded constant strings and is switched on or off by its
     * SHOW_ flag, read at class load. With all flags false the result is msg alone.
     */
    private static String buildMessage(String tag, String msg) {
        StringBuilder sb = new StringBuilder();

        // 1. 拼接 tag
        if (SHOW_TAG) {
            sb.append(XorStringDecoder.decode(new byte[]{}, 63)).append(tag)
                    .append(XorStringDecoder.decode(new byte[]{}, 6));
        }

        // 2. 拼接包名
        if (SHOW_PACKAGE) {
            // packageShortName is empty until init sets it, so earlier messages get the
            // surrounding constants with nothing between them.
            sb.append(CipherStringsKt.decode(new byte[]{}, 41)).append(packageShortName)
                    .append(XorStringDecoder.decode(new byte[]{}, 109));
        }

        // 3. 拼接线程信息
        if (SHOW_THREAD) {
            sb.append(XorStringDecoder.decode(new byte[]{}, 219))
                    .append(Thread.currentThread().getId())
                    .append(CipherStringsKt.decode(new byte[]{}, 8))
                    .append(Thread.currentThread().getName())
                    .append(XorStringDecoder.decode(new byte[]{}, 189));
        }

        // 4. 拼接原始 msg
        sb.append(msg);

        return sb.toString();
    }

    public static void info(String tag, String msg) {
        logChunked(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        logChunked(Log.WARN, tag, msg, tr);
    }

    // 是否开启系统打印日志
    private static final boolean systemLogEnabled =
            CipherStringsKt.decode(new byte[]{}, 175).equals(SystemPropertyReader.getStringOrDefault(
                    CipherStringsKt.decode(new byte[]{}, 173),
                    XorStringDecoder.decode(new byte[]{}, 205)));
    // 是否debug包
    private static boolean debuggable = false;
    // 是否启用文件日志
    private static final boolean fileLogEnabled =
            SystemPropertyReader.getBoolean(XorStringDecoder.decode(new byte[]{}, 191), false);

    /**
     * Defaults to -1 when the property is absent. init clamps the value before use, so the default
     * yields a 5 MB cache.
     */
    private static final int maxCacheMb =
            SystemPropertyReader.getInt(XorStringDecoder.decode(new byte[]{}, 148), -1);

    /** 是否打印 tag */
    private static final boolean SHOW_TAG = SystemPropertyReader.getBoolean(
            XorStringDecoder.decode(new byte[]{}, 217),
            true);

    /** 是否打印 threadInfo（线程ID、线程名） */
    private static final boolean SHOW_THREAD = SystemPropertyReader.getBoolean(
            XorStringDecoder.decode(new byte[]{}, 16),
            true);

    /** 是否打印 packageName */
    private static final boolean SHOW_PACKAGE = SystemPropertyReader.getBoolean(
            XorStringDecoder.decode(new byte[]{}, 48),
            true);

    /** 日志拼接时使用的包名简称 */
    private static String packageShortName = "";

    // 内部自测日志开关
    public static final boolean isDebugBuild =
            SystemPropertyReader.getStringOrDefault(XorStringDecoder.decode(new byte[]{}, 36),
                            XorStringDecoder.decode(new byte[]{}, 217))
                    .equals(CipherStringsKt.decode(new byte[]{}, 218));
    /**
     * Assigned in the static block below. isDebugBuild, systemLogEnabled and fileLogEnabled are
     * declared above that block, so all three are already set when it runs. The flag is true only
     * for a debug build with either system or file logging on, and it gates the diagnostic
     * messages in checkDebuggable.
     */
    public static final boolean selfLogEnabled;

    static {
        selfLogEnabled = isDebugBuild &&
                (systemLogEnabled || fileLogEnabled);
    }

    public static final boolean isTestEnv =
            SystemPropertyReader.getStringOrDefault(CipherStringsKt.decode(new byte[]{}, 80),
                            CipherStringsKt.decode(new byte[]{}, 36))
                    .equals(CipherStringsKt.decode(new byte[]{}, 242));

    private static final String CONFIG_KEY_HTTP_HOST_FILTER = XorStringDecoder.decode(new byte[]{}, 120);
    private static final String CONFIG_KEY_HTTP_HOST_FIRST_IPV6 = CipherStringsKt.decode(new byte[]{}, 180);
    private static final String CONFIG_KEY_HTTP_HOST_EXPIRE_DELAY = CipherStringsKt.decode(new byte[]{}, 66);
    private static final String CONFIG_KEY_HTTP_HOST_EXPIRED_IP_REUSE = CipherStringsKt.decode(new byte[]{}, 80);
    private static final String CONFIG_KEY_HTTP_ENABLE_CS_BALANCE = CipherStringsKt.decode(new byte[]{}, 135);
    private static final String CONFIG_KEY_HTTP_ENABLE_CS_RANDOM = XorStringDecoder.decode(new byte[]{}, 59);
    private static final String CONFIG_KEY_HTTP_SINGLE_IPV4_DOWNGRADE = CipherStringsKt.decode(new byte[]{}, 122);
    private static final String CONFIG_KEY_HTTP_FIXED_AREA_LIST = XorStringDecoder.decode(new byte[]{}, 52);
    private static final String CONFIG_KEY_HTTP_IPV6_NETWORK_FALLBACK = CipherStringsKt.decode(new byte[]{}, 217);
    private static final String CONFIG_KEY_HTTP_STACK_ENHANCE = CipherStringsKt.decode(new byte[]{}, 3);

    /**
     * Sends one chunk to the platform log and, when the cache exists, to the cache. INFO, WARN and
     * ERROR always reach TaggedLog. VERBOSE and DEBUG reach TaggedLog only when systemLogEnabled
     * is true, but they still go to the cache. The throwable variant of each TaggedLog call is
     * used only when tr is non-null. Priorities outside these five levels do nothing.
     */
    private static void printLog(int priority, String tag, String msg, Throwable tr) {
        try {
            switch (priority) {
                case Log.INFO:
                    if (tr == null){
                        TaggedLog.logInfo(tag, msg);
                    }else {
                        TaggedLog.logInfoWithThrowable(tag, msg,tr);
                    }

                    if (sLogCache != null) {
                        sLogCache.verbose(tag, msg, tr);
                    }
                    break;
                case Log.WARN:
                    if (tr == null) {
                        TaggedLog.logWarn(tag, msg);
                    }else {
                        TaggedLog.logWarnWithThrowable(tag, msg,tr);
                    }
                    if (sLogCache != null) {
                        sLogCache.info(tag, msg, tr);
                    }
                    break;
                case Log.ERROR:
                    if (tr == null) {
                        TaggedLog.logError(tag, msg);
                    }else {
                        TaggedLog.logErrorWithThrowable(tag, msg,tr);
                    }
                    if (sLogCache != null) {
                        sLogCache.warning(tag, msg, tr);
                    }
                    break;
                case Log.VERBOSE:
                    if (systemLogEnabled) {
                        if (tr == null) {
                            TaggedLog.logVerbose(tag, msg);
                        }else {
                            TaggedLog.logVerboseWithThrowable(tag, msg,tr);
                        }
                    }
                    if (sLogCache != null) {
                        sLogCache.debug(tag, msg, tr);
                    }
                    break;
                case Log.DEBUG:
                    if (systemLogEnabled) {
                        if (tr == null) {
                            TaggedLog.logDebug(tag, msg);
                        }else {
                            TaggedLog.logDebugWithThrowable(tag, msg,tr);
                        }
                    }
                    if (sLogCache != null) {
                        sLogCache.error(tag, msg, tr);
                    }
                default:
                    break;

            }
        } catch (Exception ex) {
            // Any exception from TaggedLog or the cache is caught here and reported through
            // android.util.Log, so it is not thrown back to the caller.
            Log.e(CipherStringsKt.decode(new byte[]{}, 12), XorStringDecoder.decode(new byte[]{}, 109) + ex);
        }
    }

    /**
     * Returns true when a cache exists and flush was called on it. Returns false when init never
     * created one, for example because file logging was off or the external directory was
     * unavailable.
     */
    public static boolean flush() {
        if (sLogCache != null) {
            sLogCache.flush();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按 4000 字符分段输出日志
     */
    private static void logChunked(int priority, String tag, String msg, Throwable tr) {
        // When SHOW_TAG is on, the caller's tag is already inside the message, so a fixed decoded
        // tag goes to printLog instead. A null msg becomes the text "null" through StringBuilder.
        String fullMessage = buildMessage(tag, msg);

        // tag 已拼入消息时，统一使用固定 TAG
        final String finalTag = SHOW_TAG ? CipherStringsKt.decode(new byte[]{}, 190) : tag;

        int index = 0;
        while (index < fullMessage.length()) {
            // Example: a 9000-character message produces three printLog calls, for characters
            // 0–4000, 4000–8000 and 8000–9000. The same throwable goes with each chunk, so it is
            // reported once per chunk. An empty full message sends nothing.
            int nextIndex = index + 4000;
            String chunk;

            if (fullMessage.length() < nextIndex) {
                chunk = fullMessage.substring(index);
            } else {
                chunk = fullMessage.substring(index, nextIndex);
            }

            printLog(priority, finalTag, chunk, tr);

            index = nextIndex;
        }
    }

    /**
     * Updates debuggable and the package short name on every call that has a context. The cache is
     * built at most once, and only when fileLogEnabled or debug is true. Later calls return early
     * once sLogCache is set.
     */
    public static void init(@NonNull Context context, boolean debug) {
        if (context != null) {
            // checkDebuggable reads the flags from the context as passed, before it is replaced by
            // the application context.
            debuggable = checkDebuggable(context);

            context = context.getApplicationContext();

            // 提取包名简称
            String packageName = context.getPackageName();
            // packageShortName becomes the text after the last occurrence of the decoded
            // separator. When the separator is absent (-1) or at index 0, the whole package name
            // is kept.
            int lastDot = packageName.lastIndexOf(XorStringDecoder.decode(new byte[]{}, 11));
            if (lastDot > 0) {
                packageShortName = packageName.substring(lastDot + 1);
            } else {
                packageShortName = packageName;
            }
        }

        // 由属性或参数控制是否开启文件打印日志
        if (!fileLogEnabled && !debug) {
            // Without the property or the debug argument, no file cache is created, though the
            // fields above have still been updated.
            return;
        }
        if (context == null) {
            return;
        }

        // The class lock makes the null check and the creation a single step, so concurrent init
        // calls create only one LogCache.
        synchronized (HttpDnsLogger.class) {
            if (sLogCache != null) {
                return;
            }

            // 日志文件输出到应用外部文件目录
            File baseExternalFilesDir = context.getExternalFilesDir(CipherStringsKt.decode(
                    new byte[]{78, 48, 77, 51, 82, 50, 111, 79, 89, 66, 77, 43, 85, 106, 49, 97, 10}, 95));
            // mkdirs is tried only when the directory does not exist. A null directory, returned
            // when shared storage is unavailable, also abandons cache creation, and a later init
            // can try again.
            if (baseExternalFilesDir == null
                    || (!baseExternalFilesDir.exists() && !baseExternalFilesDir.mkdirs())) {
                return;
            }

            // Clamps the property to the range 5 to 100 MB: -1 or 3 gives 5, 50 stays 50, and 200
            // gives 100.
            int cacheMb = maxCacheMb >= 5 ?
                    (Math.min(maxCacheMb, 100)) : 5;
            sLogCache = new LogCache(
                    new File(baseExternalFilesDir, CipherStringsKt.decode(new byte[]{}, 178)),
                    packageShortName
            );
            // The byte count is computed in long arithmetic; 100 MB is 104857600 bytes.
            sLogCache.setMaxFileSize(cacheMb * 1024L * 1024L);
        }
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application info, and the result stays false if reading it
     * throws. With selfLogEnabled on, both the failure and the final value are logged through
     * info, which takes the normal chunked path.
     */
    private static boolean checkDebuggable(Context context) {
        boolean result = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            result = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            if (selfLogEnabled) {
                info(XorStringDecoder.decode(new byte[]{}, 131),
                        CipherStringsKt.decode(new byte[]{}, 185), e);
            }
        }

        if (selfLogEnabled) {
            info(XorStringDecoder.decode(new byte[]{}, 132), XorStringDecoder.decode(new byte[]{}, 230) + result);
        }

        return result;
    }
}
