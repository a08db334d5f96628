/*
 * Keeps a process-wide set of Looper-backed threads addressed by small integer ids, with the main
 * thread under id 3, and posts Runnables to them. The lazily built singleton starts one
 * HandlerThread per entry of THREAD_IDS and records two mappings: from system thread id to our id,
 * and from our id to Handler. releaseAll stops the worker loopers and drops the singleton, so the
 * next getInstance starts fresh threads. Posting to an id that has no Handler does nothing.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.XorStringDecoder;

/**
 * 线程管理类
 */
public class ThreadManager {

    /**
     *  Key is thread id, value is id define by us.
     */
    private Map<Long, Integer> idByThreadId;
    /**
     * Maps each of our ids to its Handler: ids 1, 2, 4, 6 and 7 get their own threads and id 3
     * uses the main looper.
     */
    private SparseArray<Handler> handlers;

    private static int THREAD_ID_1 = 1;
    private static int THREAD_ID_2 = 2;
    private static int THREAD_ID_3 = 3;
    private static int THREAD_ID_4 = 4;
    private static int THREAD_ID_6 = 6;
    private static int THREAD_ID_7 = 7;

    private static String namePrefix = "";

    /**
     * Id 3 is left out because the constructor binds it to the main looper, and no id 5 is used.
     */
    private static int[] THREAD_IDS = {
            THREAD_ID_1,
            THREAD_ID_2,
            THREAD_ID_4,
            THREAD_ID_6,
            THREAD_ID_7};

    private static ThreadManager instance;

    private ThreadManager() {
        idByThreadId = new HashMap<>();
        handlers = new SparseArray<>();
        for (int id : THREAD_IDS) {
            // The thread name is a decoded prefix followed by the id, for example the prefix plus
            // "4".
            HandlerThread handlerThread = new HandlerThread(XorStringDecoder.decode(new byte[]{}, 56) + id);
            // The thread must be started before getLooper is called, because getLooper waits until
            // the thread has prepared its looper.
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());

            // Storing the looper thread's system id lets currentThreadId map a running thread back
            // to our id.
            idByThreadId.put(handlerThread.getLooper().getThread().getId(), id);
            handlers.put(id, handler);
        }


        // build in
        Handler mainHandler = new Handler(Looper.getMainLooper());
        idByThreadId.put(mainHandler.getLooper().getThread().getId(), THREAD_ID_3);
        handlers.put(THREAD_ID_3, mainHandler);
    }


    private int idOfThread(long threadId) {
        Integer id = idByThreadId.get(threadId);
        // Threads not created or registered here map to -1.
        return id != null ? id : -1;
    }

    /**
     * Releases all threads except the main thread.
     */
    public static synchronized void releaseAll() {
        if (instance == null) {
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (Map.Entry<Long, Integer> entry : instance.idByThreadId.entrySet()) {
            // The main looper is skipped so that only worker threads are stopped.
            if (entry.getKey() == mainHandler.getLooper().getThread().getId()) {
                continue;
            }
            Handler handler = instance.getHandler(entry.getValue());
            handler.removeCallbacksAndMessages(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely, available from API 18, still runs messages that are already due
                // before stopping. quit discards every pending message.
                handler.getLooper().quitSafely();
            } else {
                handler.getLooper().quit();
            }
        }
        instance.idByThreadId.clear();
        instance.handlers.clear();
        // Clearing the singleton makes the next getInstance create new worker threads.
        instance = null;
    }

    public static ThreadManager getInstance() {
        // Creation holds the class lock, and releaseAll is static synchronized on the same lock,
        // so creation and release never interleave.
        synchronized (ThreadManager.class) {
            if (instance == null) {
                synchronized (ThreadManager.class) {
                    if (instance == null) {
                        instance = new ThreadManager();
                    }
                }
            }
            return instance;
        }
    }

    public final int currentThreadId() {
        return idOfThread(Thread.currentThread().getId());
    }

    public final Handler getHandler(int id) {
        return handlers.get(id);
    }

    public final void post(Runnable task, int threadId) {
        postTask(task, threadId, false, 0, false);
    }

    public final void postDelayed(Runnable task, int threadId, long delayMilliseconds, boolean ignoreDuplication) {
        postTask(task, threadId, false, delayMilliseconds, ignoreDuplication);
    }

    /**
     * With ignoreDuplication, earlier posts of the same Runnable instance are removed first. For
     * example, calling postDelayed(r, 2, 500, true) twice leaves one r, due 500 ms after the
     * second call. When atFront is true the delay is ignored.
     */
    public final void postTask(Runnable task, int threadId, boolean atFront, long delayMilliseconds, boolean ignoreDuplication) {
        Handler handler = getHandler(threadId);
        if (handler == null) {
            return;
        }
        if (ignoreDuplication) {
            handler.removeCallbacks(task);
        }
        if (atFront) {
            handler.postAtFrontOfQueue(task);
        } else {
            handler.postDelayed(task, delayMilliseconds);
        }
    }
}
