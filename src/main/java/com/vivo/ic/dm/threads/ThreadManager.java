/*
 * Process-wide singleton offering two ways to run work: a thread pool reached through execute or
 * getExecutor, and named handler threads made on the first post to a name. Each named thread uses
 * an IdleTimeoutHandler, which calls quitHandler after ten idle seconds; that removes the name
 * from the map, so the next post to it starts a fresh thread. Methods touching the map synchronize
 * on this instance.
 */
package com.vivo.ic.dm.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.log2.TaggedLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.strings.XorStringDecoder;

public class ThreadManager {
    private static ThreadManager instance;
    private final ConcurrentHashMap<String, IdleTimeoutHandler> handlers = new ConcurrentHashMap<>();
    private static final String TAG = XorStringDecoder.decode(new byte[]{}, 43);
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;
    private final ExecutorService executor;

    /**
     * Numbers pool threads from 1 upward; PriorityThread applies the background priority switch
     * when each thread starts.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, XorStringDecoder.decode(new byte[]{}, 164) + threadNumber.getAndIncrement());
        }
    };

    private ThreadManager() {
        // With a SynchronousQueue no task waits in a queue: each goes to an idle thread or gets a
        // new one, with no upper bound, and allowCoreThreadTimeOut lets even the four core threads
        // end after ten idle seconds.
        this.executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<>(), THREAD_FACTORY);
        ((ThreadPoolExecutor) this.executor).allowCoreThreadTimeOut(true);
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    private synchronized Handler getHandler(String type) {
        Handler handler = this.handlers.get(type);
        if (handler == null) {
            TaggedLog.logDebug(XorStringDecoder.decode(new byte[]{}, 106), XorStringDecoder.decode(new byte[]{}, 82) + type);
            // start must come before getLooper, which blocks until the new thread's looper exists.
            HandlerThread handlerThread = new NamedHandlerThread(type);
            handlerThread.start();
            IdleTimeoutHandler idleHandler = new IdleTimeoutHandler(type, handlerThread.getLooper());
            this.handlers.put(type, idleHandler);
            return idleHandler;
        }
        return handler;
    }

    /**
     * Called from the named thread itself once it is idle; quitSafely still delivers messages
     * already due but drops pending delayed ones.
     */
    public synchronized void quitHandler(String type) {
        TaggedLog.logDebug(XorStringDecoder.decode(new byte[]{}, 138), XorStringDecoder.decode(new byte[]{}, 100) + type);
        Handler handler = this.handlers.remove(type);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quitSafely();
        }
    }

    public synchronized void post(Runnable r, String type) {
        getHandler(type).post(r);
    }

    public synchronized void postDelayed(Runnable r, String type, long delayMillis) {
        getHandler(type).postDelayed(r, delayMillis);
    }

    /**
     * Removes queued messages with the same what on that thread first, so only the newest runnable
     * per code stays pending; e.g. two quick calls with what 3 leave one message.
     */
    public synchronized void postReplacing(Runnable r, String type, int what) {
        Handler handler = getHandler(type);
        handler.removeMessages(what);
        Message m = Message.obtain(handler, r);
        m.what = what;
        m.sendToTarget();
    }

    /**
     * Same replacement as postReplacing, but the new message runs after delayMillis.
     */
    public synchronized void postReplacingDelayed(Runnable r, String type, int what, long delayMillis) {
        Handler handler = getHandler(type);
        handler.removeMessages(what);
        Message m = Message.obtain(handler, r);
        m.what = what;
        handler.sendMessageDelayed(m, delayMillis);
    }

    public void execute(Runnable r) {
        this.executor.execute(r);
    }
}
