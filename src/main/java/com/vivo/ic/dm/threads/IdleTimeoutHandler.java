/*
 * Handler that ends its own thread after ten seconds without work. sendMessageAtTime records the
 * latest time a real message is due and cancels any pending quit. dispatchMessage re-arms the quit
 * timer after each message. On the quit code, handleMessage asks ThreadManager to drop and stop
 * this thread.
 */
package com.vivo.ic.dm.threads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.log2.TaggedLog;

import app.crypto.strings.XorStringDecoder;

public class IdleTimeoutHandler extends Handler {
    private static final int MSG_QUIT = -27;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final boolean enabled = true;
    private static final String LOG_TAG = null;
    private final String threadName;
    /**
     * Uptime at which the latest non-quit message was scheduled to run; it lies in the future
     * while a delayed post is pending.
     */
    private long lastActivityTime = -1;
    private boolean quit = false;

    public IdleTimeoutHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(XorStringDecoder.decode(new byte[]{}, 27));
    }

    // 每条消息处理完后重新计时，空闲超时后退出该线程
    private void checkIdle() {
        if (!quit) {
            long idleTime = SystemClock.uptimeMillis() - lastActivityTime;
            log(XorStringDecoder.decode(new byte[]{}, 200) + idleTime + XorStringDecoder.decode(new byte[]{}, 30));
            // A negative idle time means a later delayed message is still due, so no quit is armed
            // yet; e.g. a post at uptime 1000 with 5000 ms delay sets 6000, a message dispatched
            // at 2000 gives -4000, and the quit is armed for 16000 only after the delayed one
            // runs.
            if (idleTime >= 0) {
                removeMessages(MSG_QUIT);
                sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
            }
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(XorStringDecoder.decode(new byte[]{}, 211) + msg.what);
        super.dispatchMessage(msg);
        // Runs after every message, the quit message included, so the quit flag set there stops
        // any re-arming.
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(XorStringDecoder.decode(new byte[]{}, 90) + msg.what);
        if (msg.what == MSG_QUIT) {
            ThreadManager.getInstance().quitHandler(threadName);
            removeMessages(MSG_QUIT);
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(XorStringDecoder.decode(new byte[]{}, 71) + msg.what);
        // The quit message is excluded so that arming it never counts as activity or cancels
        // itself.
        if (msg.what != MSG_QUIT && lastActivityTime < uptimeMillis) {
            lastActivityTime = uptimeMillis;
            removeMessages(MSG_QUIT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String message) {
        if (enabled) {
            TaggedLog.logDebug(XorStringDecoder.decode(new byte[]{}, 53), threadName + XorStringDecoder.decode(new byte[]{}, 216) + message);
        }
    }
}
