package com.vivo.ic.dm.threads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.crypto.strings.ooOOoo0;
import app.crypto.strings.ooooo0o0;

public class IdleTimeoutHandler extends Handler {
    private static final int MSG_QUIT = -27;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final boolean enabled = true;
    private static final String LOG_TAG = null;
    private final String threadName;
    private long lastActivityTime = -1;
    private boolean quit = false;

    public IdleTimeoutHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(ooooo0o0.oO0OOoo(new byte[]{}, 27));
    }

    // 每条消息处理完后重新计时，空闲超时后退出该线程
    private void checkIdle() {
        if (!quit) {
            long idleTime = SystemClock.uptimeMillis() - lastActivityTime;
            log(ooooo0o0.oO0OOoo(new byte[]{}, 200) + idleTime + ooooo0o0.oO0OOoo(new byte[]{}, 30));
            if (idleTime >= 0) {
                removeMessages(MSG_QUIT);
                sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
            }
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(ooOOoo0.oO0OOoo(new byte[]{}, 211) + msg.what);
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(ooOOoo0.oO0OOoo(new byte[]{}, 90) + msg.what);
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
        log(ooOOoo0.oO0OOoo(new byte[]{}, 71) + msg.what);
        if (msg.what != MSG_QUIT && lastActivityTime < uptimeMillis) {
            lastActivityTime = uptimeMillis;
            removeMessages(MSG_QUIT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String message) {
        if (enabled) {
            VLog.d(ooooo0o0.oO0OOoo(new byte[]{}, 53), threadName + ooOOoo0.oO0OOoo(new byte[]{}, 216) + message);
        }
    }
}
