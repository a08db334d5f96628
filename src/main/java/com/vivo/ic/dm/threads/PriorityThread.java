/*
 * Thread subclass whose run lowers its own priority to the Android background level when the
 * shared useBackgroundPriority flag is set, then runs the target as a plain Thread would.
 */
package com.vivo.ic.dm.threads;

import app.log2.TaggedLog;

import app.crypto.strings.XorStringDecoder;

/**
 * 可设置优先级的线程类，根据全局总开关控制
 */
public class PriorityThread extends Thread {
    private static final String TAG = XorStringDecoder.decode(new byte[]{}, 96);
    /**
     * Process-wide switch, read by each PriorityThread when it starts running and by
     * NamedHandlerThread when constructed.
     */
    public static boolean useBackgroundPriority;

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (useBackgroundPriority) {
            try {
                // Process.setThreadPriority without a thread id affects the calling thread, which
                // here is this thread itself; on failure the message is logged and the target
                // still runs at its prior priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                TaggedLog.logInfo(XorStringDecoder.decode(new byte[]{}, 13), XorStringDecoder.decode(new byte[]{}, 210) + e.getMessage());
            }
        }
        super.run();
    }
}
