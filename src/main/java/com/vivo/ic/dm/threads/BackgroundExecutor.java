/*
 * Runs work on one shared handler thread, started when the class loads; every post method feeds
 * the same Handler, either queuing a Runnable or, for postWhat, first replacing any pending
 * message with the same what code.
 */
package com.vivo.ic.dm.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.crypto.strings.XorStringDecoder;

public class BackgroundExecutor {
    private static HandlerThread thread = new NamedHandlerThread(XorStringDecoder.decode(new byte[]{}, 248));
    private static Handler handler;

    static {
        // The thread must be started before getLooper so the Handler can bind to its looper.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Drops queued messages carrying the same what before sending, so only the latest runnable per
     * code waits.
     */
    public static void postWhat(int what, Runnable runnable) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void postBackground(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, 5);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    // 已在该线程上时直接执行，否则投递到线程队列
    public static void postDelayedWithPriority(Runnable runnable, long delay, int priority) {
        // Thread.setPriority takes Java priorities 1 to 10 and changes the shared thread for all
        // later work; postBackground passes 5, the normal level.
        thread.setPriority(priority);
        // On the worker thread itself the runnable runs synchronously, so the delay does not apply
        // then.
        if (thread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public interface Callback2 {
        void accept(Object obj);
    }
}
