/*
 * Routes log calls through one shared manager. print hands each message whole to an optional
 * custom printer, then to the built-in LogcatPrinter split into 3000-character pieces. Tag filters
 * live in a static map on LogcatPrinter, so addTags affects every printer of that type.
 */
package app.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * LogManager class
 *
 */
public class LogManager {

    public static volatile LogManager instance;

    public LogcatPrinter defaultPrinter = new LogcatPrinter();

    public LogPrinter printer;

    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Creation is double-checked under the lock, and the volatile field lets other threads see a
     * fully built instance.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * print the log
     *
     * @param level
     * @param tag
     * @param content
     * @param tr
     */
    public void print(int level, String tag, String content, Throwable tr) {
        if (printer != null)
            printer.print(level, tag, content, tr);
        if (defaultPrinter != null) {
            if (!TextUtils.isEmpty(content)) {
                int segmentSize = 3000;
                int length = content.length();

                // The remainder goes into the last chunk. A length of 7500 gives countOfSub 2,
                // with chunks [0,3000) and [3000,7500), so one chunk can reach 5999 characters; tr
                // is passed with every chunk.
                if (length / segmentSize >= 1) {
                    int countOfSub = length / segmentSize;

                    String sub = null;
                    for (int i = 0; i < countOfSub; i++) {
                        if (i == countOfSub - 1) {
                            sub = content.substring(segmentSize * i);
                        } else {
                            sub = content.substring(segmentSize * i, segmentSize * (i + 1));
                        }
                        defaultPrinter.print(level, tag, sub, tr);
                    }
                } else {
                    defaultPrinter.print(level, tag, content, tr);
                }
            }

        }
    }

    /**
     * 允许打印的tags
     *
     * @param tags
     */
    public void addTags(List<String> tags) {
        LogcatPrinter.addFilterTags(tags);
    }

    public void setEnabled(boolean enabled) {
        if (defaultPrinter != null)
            defaultPrinter.setEnabled(enabled);
    }

}
