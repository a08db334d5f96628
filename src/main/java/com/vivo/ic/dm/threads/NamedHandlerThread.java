/*
 * HandlerThread whose one-argument constructor picks background or default priority from
 * PriorityThread.useBackgroundPriority and logs the choice.
 */
package com.vivo.ic.dm.threads;

import android.os.HandlerThread;
import android.os.Process;

import app.log2.TaggedLog;

import app.crypto.strings.XorStringDecoder;

/**
 * 命名的HandlerThread，根据总开关控制线程优先级
 */
public class NamedHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public NamedHandlerThread(String name) {
        // The flag is read once here, so changing it later does not affect a thread already built.
        super(name, useBackgroundPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }

    private static boolean useBackgroundPriority(String name) {
        boolean enable = PriorityThread.useBackgroundPriority;
        TaggedLog.logDebug(XorStringDecoder.decode(new byte[]{}, 155), XorStringDecoder.decode(new byte[]{}, 31) + enable + XorStringDecoder.decode(new byte[]{}, 217) + name);
        return enable;
    }
}
