package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/**
 * A task whose failure is logged instead of ending its thread.
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.e(SafeRunnable.class.getSimpleName(), String.valueOf(t.getMessage()), t);
        }
    }
}
