/*
 * Builds thread pools and thread factories for background work. newExecutor returns a pool with no
 * core threads and no upper bound, whose idle threads exit after 60 seconds.
 */
package com.vivo.httpdns.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.XorStringDecoder;

public class ExecutorFactory {

    public synchronized static ExecutorService newExecutor() {
        // A SynchronousQueue holds no tasks, so each submit goes to an idle thread or starts a new
        // one.
        SynchronousQueue queue = new SynchronousQueue();
        long keepAliveTime = 60L;
        TimeUnit unit = TimeUnit.SECONDS;
        ThreadFactory factory = newThreadFactory(XorStringDecoder.decode(new byte[]{}, 217), false);

        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, keepAliveTime, unit, queue, factory);
    }

    @SuppressWarnings("ConstantConditions")
    public static ThreadFactory newThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread from one factory gets the same name.
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }
}
