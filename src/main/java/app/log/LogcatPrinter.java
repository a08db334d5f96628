/*
 * Writes messages to Android's Log. print drops empty tags and decides, from the enabled flag, the
 * static tag filter and Log.isLoggable, whether to print. It may prefix the caller's location,
 * then adds prefix to the tag and dispatches by level.
 */
package app.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * LogcatPrinter class
 *
 */
public class LogcatPrinter implements LogPrinter {

    public String defaultTag = CipherStringsKt.decodeString(new byte[]{},
            56);

    public boolean enabled = true;

    /**
     * Static and shared by all printers; only the keys matter, and a listed tag always prints.
     */
    public static HashMap<String, String> tagFilter = new HashMap<>();

    public String prefix = XorStringDecoder.decodeString(new byte[]{}, 34);

    public LogcatPrinter() {

    }

    /**
     * 添加可打印tag  添加需要过滤的tag log
     *
     * @param tags
     */
    public static void addFilterTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tagFilter.put(tags.get(i), "");
            }
        }
    }

    @Override
    public void print(int level, String tag, String content, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // On API 25 and below, Log.isLoggable rejects tags over 23 characters. Longer tags,
            // measured in default-charset bytes, are therefore swapped for a decoded fallback tag.
            if (tag.getBytes().length > 23) {
                tag = XorStringDecoder.decodeString(new byte[]{}, 25);
            }
        }
        boolean isDefaultPrinterEnabled = Log.isLoggable(defaultTag, level);
        boolean isTagPrinterEnabled = Log.isLoggable(tag, level);
        // Skips the message only when the tag is unlisted, the printer is disabled and neither tag
        // is loggable at this level. These checks use the tag before prefix is added.
        if (tagFilter != null) {
            if (!tagFilter.containsKey(tag)) {
                if (!enabled) {
                    if (!isDefaultPrinterEnabled && !isTagPrinterEnabled) {
                        return;
                    }
                }
            }
        }

        // prefix the caller's class, method and line number
        if (isDefaultPrinterEnabled) {
            StackTraceElement stack[] = Thread.currentThread().getStackTrace();
            // The fixed index 5 counts frames back from this method, so calling through a
            // different number of layers reports another caller. If the separator is absent,
            // lastIndexOf gives -1 and ++index keeps the whole class name.
            StackTraceElement caller = stack[5];
            String className = caller.getClassName();
            int index = className.lastIndexOf(CipherStringsKt.decodeString(new byte[]{}, 12));
            className = className.substring(++index);
            String methodName = caller.getMethodName();
            int lineNumber = caller.getLineNumber();
            content = className + CipherStringsKt.decodeString(new byte[]{}, 173) + methodName + XorStringDecoder.decodeString(new byte[]{}, 172) + lineNumber + CipherStringsKt.decodeString(new byte[]{}, 198) + content;
        }

        tag = prefix + tag;

        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, content, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, content, tr);
                break;
            case Log.INFO:
                Log.i(tag, content, tr);
                break;
            case Log.WARN:
                Log.w(tag, content, tr);
                break;
            case Log.ERROR:
                Log.e(tag, content, tr);
                break;
            case Log.ASSERT:
            // ASSERT and unknown levels go to Log.i without tr, so the throwable is dropped.
            default:
                Log.i(tag, content);
                break;

        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
