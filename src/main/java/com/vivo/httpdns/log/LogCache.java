/*
 * Buffers log lines in memory and writes them to one file on a single background worker. Each
 * level method wraps its arguments in a WriteTask on the executor; the task makes sure the file
 * exists, appends the entry to pendingEntries, and either schedules a delayed flush through a
 * main-looper Handler or runs a FlushTask at once when the buffer is full. The delayed message
 * only calls flush(), which queues a FlushTask on the same executor, so pendingEntries is only
 * touched on the worker thread. DeleteTask removes the file in the same task order.
 */
package com.vivo.httpdns.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 日志缓存
 */
public final class LogCache {

    private String tag; // TAG
    private long maxFileSize = DEFAULT_MAX_FILE_SIZE; // 缓存大小, 默认 5M;
    private int maxCount = 32; // 缓存条数, 默认 32 条;
    /**
     * Used only when the first buffered entry arrives and no flush message is pending; a message
     * already queued keeps the delay it was sent with.
     */
    private long flushDelayMillis = 60 * 1000; // 缓存时长, 默认 60 秒;
    private File logFile;
    private static final long DEFAULT_MAX_FILE_SIZE = 5 * 1024 * 1024;
    private ExecutorService executor; // 用于异步写文件
    /**
     * Once cleared by a WriteTask because the file is missing, not a regular file or cannot be
     * created, it is never set back, and every later log call is dropped in enqueue.
     */
    private boolean enabled = true; // 控制是否写文件
    private Handler flushHandler; // 回调定时任务
    private static final int MSG_FLUSH = 0x01; // 回调类型

    private static final String TEXT_CONST_H = XorStringDecoder.decodeWithNonce(new byte[]{0x0E}, 88);

    private static final String TEXT_CONST_I = XorStringDecoder.decodeWithNonce(new byte[]{0x25}, 97);

    private static final String TEXT_CONST_J = CipherStringsKt.decodeWithNonce(new byte[]{}, 96);

    private static final String TEXT_CONST_K = CipherStringsKt.decodeWithNonce(new byte[]{}, 103);

    private static final String TEXT_CONST_L = CipherStringsKt.decodeWithNonce(new byte[]{}, 228);

    /**
     * 缓存数据结点
     */
    public static class LogEntry {
        private String level;
        private String tag;
        private String details;
        private Throwable throwable;
        /**
         * Set in the constructor, which runs on the caller's thread inside the WriteTask
         * constructor, so the written time is the time of the log call, not the time of the flush.
         */
        private long timestamp;

        public LogEntry(String level, String tag, String details, Throwable throwable) {
            this.timestamp = System.currentTimeMillis();
            this.level = level;
            this.tag = tag;
            this.details = details;
            this.throwable = throwable;
        }
    }

    private LinkedList<LogEntry> pendingEntries = new LinkedList<>(); // 队列，用于缓存待保存的日志数据

    /**
     * 构造函数
     */
    public LogCache(File logFile, String tag) {
        this.logFile = logFile;
        this.tag = tag;
        // One core thread and an unbounded queue, so tasks run one at a time in the order they
        // were submitted; pendingEntries and flushHandler rely on that.
        this.executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }


    /**
     * 清空文件（异步删除文件）
     */
    public void clearFile() {
        // Runs after every task already queued, so buffered entries are flushed or written before
        // the delete only if their FlushTask was queued first; the next WriteTask creates the file
        // again.
        executor.execute(new DeleteTask());
    }



    /**
     * 设置日志文件最大容量，默认 5M
     */
    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * 设置日志缓存最大条数，默认 32 条
     */
    public void setMaxCount(int maxCount) {
        // Takes effect on the next write; any value of 1 or less makes every entry flush
        // immediately, because a size of 1 is never below it.
        this.maxCount = maxCount;
    }

    /**
     * 设置日志缓存时间间隔(ms) 默认60秒
     *
     * @param flushDelayMillis 时间(ms)
     */
    public void setFlushDelay(long flushDelayMillis) {
        this.flushDelayMillis = flushDelayMillis;
    }

    /**
     * 将日志持久化
     */
    public void flush() {
        executor.execute(new FlushTask());
    }

    /**
     * The level methods differ only in the level label passed to enqueue; the three-argument forms
     * also carry a Throwable whose stack trace is printed after the record.
     */
    public void verbose(String tag, String details) {
        enqueue(XorStringDecoder.decodeWithNonce(new byte[]{(byte) 0xCC}, 133), tag, details, null);
    }

    public void debug(String tag, String details) {
        enqueue(XorStringDecoder.decodeWithNonce(new byte[]{0x6F}, 57), tag, details, null);
    }

    public void info(String tag, String details) {
        enqueue(CipherStringsKt.decodeWithNonce(new byte[]{}, 115), tag, details, null);
    }

    public void warning(String tag, String details) {
        enqueue(CipherStringsKt.decodeWithNonce(new byte[]{}, 80), tag, details, null);
    }

    public void error(String tag, String details) {
        enqueue(CipherStringsKt.decodeWithNonce(new byte[]{}, 96), tag, details, null);
    }

    public void verbose(String tag, String details, Throwable throwable) {
        enqueue(XorStringDecoder.decodeWithNonce(new byte[]{0x67}, 46), tag, details, throwable);
    }

    public void debug(String tag, String details, Throwable throwable) {
        enqueue(CipherStringsKt.decodeWithNonce(new byte[]{}, 4), tag, details, throwable);
    }

    public void info(String tag, String details, Throwable throwable) {
        enqueue(CipherStringsKt.decodeWithNonce(new byte[]{}, 116), tag, details, throwable);
    }

    public void warning(String tag, String details, Throwable throwable) {
        enqueue(XorStringDecoder.decodeWithNonce(new byte[]{0x38}, 125), tag, details, throwable);
    }

    public void error(String tag, String details, Throwable throwable) {
        enqueue(CipherStringsKt.decodeWithNonce(new byte[]{}, 119), tag, details, throwable);
    }

    private void enqueue(String level, String logTag, String details, Throwable throwable) {
        if (enabled) {
            executor.execute(new WriteTask(level, logTag, details, throwable));
        }
    }

    /**
     * 写日志任务
     */
    public class WriteTask implements Runnable {

        private LogEntry entry; // 数据结点

        public WriteTask(String level, String tag, String details, Throwable throwable) {
            entry = new LogEntry(level, tag, details, throwable);
        }

        @Override
        public void run() {
            if (logFile == null) {
                enabled = false;
                return;
            }

            // A path that exists but is a directory or other non-file disables logging for good.
            if (logFile.exists() && !logFile.isFile()) {
                enabled = false;
                return;
            }

            try {
                if (!logFile.exists()) {
                    boolean success = logFile.createNewFile();
                    if (!success) {
                        enabled = false;
                    }
                }
            } catch (Exception e) {
                enabled = false;
            }

            if (!enabled) {
                return;
            }

            // 添加到缓存
            pendingEntries.add(entry);

            // With the default 32, entries 1 to 31 only make sure a delayed flush is pending; the
            // 32nd finds size 32, not below 32, and flushes right away.
            if (pendingEntries.size() < maxCount) { // 小于阈值，延迟写
                if (flushHandler == null) {
                    // Created lazily on the worker thread but bound to the main looper, so this
                    // does not need a looper on the executor thread.
                    flushHandler = new LogHandler(LogCache.this);
                }
                // Only one delayed flush is pending at a time; later entries do not push it back,
                // so the oldest entry waits at most about flushDelayMillis.
                if (!flushHandler.hasMessages(MSG_FLUSH)) {
                    Message msg = flushHandler.obtainMessage(MSG_FLUSH);
                    flushHandler.sendMessageDelayed(msg, flushDelayMillis);
                }
            } else { // 达到阈值，立刻写
                if (flushHandler != null) {
                    // Cancels the pending timed flush, since this flush already empties the
                    // buffer.
                    flushHandler.removeMessages(MSG_FLUSH);
                }
                // Called directly rather than through flush(), so the buffer is written before the
                // next queued task runs.
                new FlushTask().run();
            }
        }
    }

    /**
     * 刷新日志缓存任务（持久化日志）
     */
    public class FlushTask implements Runnable {
        private FlushTask() {
        }

        @Override
        public void run() {
            // The size is read once; only entries present now are written, which is all of them
            // because nothing else adds entries while this task runs.
            final int sz = pendingEntries.size();
            if (sz > 0) {
                PrintWriter printWriter = null;
                try {
                    // 文件大小超过限制，重写文件
                    boolean append = logFile.length() < maxFileSize;
                    printWriter = new PrintWriter(new FileOutputStream(logFile, append));
                    SimpleDateFormat formatter = new SimpleDateFormat(CipherStringsKt.decodeWithNonce(new byte[]{}, 13), Locale.CHINA);
                    for (int i = 0; i < sz; ++i) {
                        LogEntry item = pendingEntries.get(i);
                        // Writes one record per entry: formatted timestamp, process id, this
                        // cache's tag, the entry's level, the entry's own tag and the details,
                        // joined by fixed separators.
                        printWriter.write(formatter.format(new Date(item.timestamp)) + XorStringDecoder.decodeWithNonce(new byte[]{0x2F}, 15) + Process.myPid() + CipherStringsKt.decodeWithNonce(new byte[]{}, 91) + tag + XorStringDecoder.decodeWithNonce(new byte[]{(byte) 0xB3}, 147) + item.level + CipherStringsKt.decodeWithNonce(new byte[]{}, 88) + item.tag + CipherStringsKt.decodeWithNonce(new byte[]{}, 189) + item.details);
                        printWriter.write(CipherStringsKt.decodeWithNonce(new byte[]{}, 232));
                        if (item.throwable != null) {
                            item.throwable.printStackTrace(printWriter);
                        }
                        // Flushing after each entry puts earlier records into the stream even if a
                        // later one fails.
                        printWriter.flush();
                    }
                    // Reached only when every entry was written; after an exception the entries
                    // stay buffered and are written again on the next flush, including any already
                    // written.
                    pendingEntries.clear();
                } catch (Exception e) {
                } finally {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }
            }
        }
    }

    /**
     * 清空日志文件任务
     */
    public class DeleteTask implements Runnable {
        private DeleteTask() {
        }

        @Override
        public void run() {
            if (logFile != null && logFile.exists() && logFile.isFile()) {
                try {
                    boolean success = logFile.delete();
                    if (!success) {
                        // A failed delete is only reported on standard output; the file stays and
                        // later writes append to it.
                        System.out.println(CipherStringsKt.decodeWithNonce(new byte[]{}, 207));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 回调 Handler
     */
    public static class LogHandler extends Handler {
        /**
         * Held weakly so a flush message waiting on the main looper does not keep the cache alive;
         * if it has been collected, the timed flush is skipped.
         */
        private WeakReference<LogCache> logRef;

        public LogHandler(LogCache logCache) {
            super(Looper.getMainLooper());
            logRef = new WeakReference<>(logCache);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FLUSH) {
                LogCache cached = logRef.get();
                if (cached != null) {
                    cached.flush();
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
