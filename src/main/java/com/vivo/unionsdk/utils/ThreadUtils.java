/*
 * Runs SafetyTasks either on the main thread through one lazily created Handler or on a cached
 * pool of daemon workers.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's UI-thread poster and worker pool.
 */
public final class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "unionsdk-" + count.incrementAndGet());
            // Daemon threads, named unionsdk-1, unionsdk-2 and so on, do not keep the process
            // alive.
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler uiHandler;

    private ThreadUtils() {
    }

    private static synchronized Handler ui() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUiThread(SafetyTask task) {
        // On the main thread the task runs at once, before this method returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            ui().post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, SafetyTask task) {
        // The task is always posted, even from the main thread, so it never runs inline.
        ui().postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(SafetyTask task) {
        // Removes only pending posts of this same task object; a task that has already started
        // keeps running.
        ui().removeCallbacks(task);
    }

    public static void runOnWorkerThread(SafetyTask task) {
        WORKERS.execute(task);
    }
}
