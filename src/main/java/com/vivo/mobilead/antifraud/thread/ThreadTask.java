package com.vivo.mobilead.antifraud.thread;

/**
 * A task of the anti-fraud part that runs on one of {@link ThreadManager}'s threads (its priority is the
 * thread's id), at once or after a delay.
 */
public abstract class ThreadTask implements Runnable {

    private final int threadId;

    private final boolean delayed;

    private final long delayMillis;

    private final boolean ignoreDuplication;

    public ThreadTask(boolean sync, int threadId) {
        this(sync, threadId, false, 0L, false);
    }

    public ThreadTask(boolean sync, int threadId, boolean delayed, long delayMillis, boolean ignoreDuplication) {
        this.threadId = threadId;
        this.delayed = delayed;
        this.delayMillis = delayMillis;
        this.ignoreDuplication = ignoreDuplication;
    }

    public void execute() {
        if (delayed) {
            ThreadManager.getInstance().postDelayed(this, threadId, delayMillis, ignoreDuplication);
        } else {
            ThreadManager.getInstance().post(this, threadId);
        }
    }
}
