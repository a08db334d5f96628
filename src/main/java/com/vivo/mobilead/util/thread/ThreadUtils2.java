/*
 * Gives the rest of the code shared places to run work: one dedicated looper thread, the
 * main-thread handler, a cached thread pool and two fixed-size pools. Each lives in its own nested
 * holder class, so the JVM builds it only when that holder is first touched, and builds it once.
 * The static helpers pick a holder by the kind of work: callables go to the cached pool, IO and
 * background tasks go to the fixed pools, and UI work goes to the main handler. The main and work
 * handlers also take delayed posts and cancellations.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ThreadUtils2 {

    /**
     * The static block starts the HandlerThread before building the Handler, because getLooper()
     * returns a looper only once the thread has been started.
     */
    public static class WorkHandlerHolder {
        private static final HandlerThread sHandlerThread = new HandlerThread(CipherStringsKt.decodeString(
                new byte[]{},
                193));
        private static Handler sWorkHandler;

        static {
            sHandlerThread.start();
            sWorkHandler = new Handler(sHandlerThread.getLooper());
        }

        public static Handler getHandler() {
            return sWorkHandler;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return sMainHandler;
        }
    }

    public static class CachedExecutorHolder {
        private static ExecutorService sCachedPool = Executors.newCachedThreadPool(new NamedThreadFactory(XorStringDecoder.decodeString(
                new byte[]{},
                1)));

        public static ExecutorService getCachedPool() {
            return sCachedPool;
        }
    }

    public static class IoExecutorHolder {
        /**
         * With four core and four maximum threads and an unbounded deque, the pool never grows
         * past four; extra tasks wait in the queue, and the 15-second keep-alive applies only to
         * threads above the core count, of which there are none.
         */
        private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(4, 4,
                15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(CipherStringsKt.decodeString(
                        new byte[]{},
                        56)));

        public static ThreadPoolExecutor getExecutor() {
            return sExecutor;
        }
    }

    public static class BackgroundExecutorHolder {
        /**
         * Same shape as the IO pool but with two threads, so at most two background tasks run at
         * once and the rest wait in submission order.
         */
        private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(2, 2,
                15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(XorStringDecoder.decodeString(
                        new byte[]{},
                        68)));

        public static ThreadPoolExecutor getExecutor() {
            return sExecutor;
        }
    }


    public static <T> Future<T> submitCallable(Callable<T> callable) {
        return CachedExecutorHolder.getCachedPool().submit(callable);
    }

    public static void executeIo(Runnable runnable) {
        IoExecutorHolder.getExecutor().execute(runnable);
    }

    /**
     * Runs the task inline when already off the main thread; only a call from the main looper
     * hands it to the IO pool, so callers must not assume the task runs asynchronously.
     */
    public static void executeOffMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            IoExecutorHolder.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeBackground(Runnable runnable) {
        BackgroundExecutorHolder.getExecutor().execute(runnable);
    }

    /**
     * Mirror of executeOffMain: runs inline when already on the main thread, otherwise posts the
     * task to run later on it.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getMainHandler().post(runnable);
        }
    }

    public static void removeMainCallbacks(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    public static void postWorkDelayed(Runnable runnable, long ms) {
        // A task stays pending on the work thread once, at its latest delay
        WorkHandlerHolder.getHandler().removeCallbacks(runnable);
        WorkHandlerHolder.getHandler().postDelayed(runnable, ms);
    }

    /**
     * Unlike postWorkDelayed, earlier pending posts of the same runnable are kept, so calling this
     * repeatedly runs the runnable repeatedly.
     */
    public static void postMainDelayed(Runnable runnable, long ms) {
        MainHandlerHolder.getMainHandler().postDelayed(runnable, ms);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandlerHolder.getMainHandler().removeCallbacks(runnable);
    }
}
