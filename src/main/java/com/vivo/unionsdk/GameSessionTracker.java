/*
 * Accumulates foreground time between start and stop, pausing while the game is in the background.
 * onForeground and onBackground open and close intervals on the elapsed-real-time clock, which
 * keeps counting through deep sleep and ignores wall-clock changes. stop closes any open interval
 * and reports the total milliseconds together with the app type.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.unionsdk.payreport.PayReporter;

/**
 * Counts the game's play time in the foreground and reports it when the session stops.
 */
public class GameSessionTracker {
    private final Context context;
    private final int appType;
    /**
     * -1 means no foreground interval is open.
     */
    private long foregroundSince = -1;
    private long playedMillis;
    private boolean stopped = true;

    public GameSessionTracker(Context context, int appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;
    }

    public synchronized void start() {
        stopped = false;
        playedMillis = 0;
        foregroundSince = SystemClock.elapsedRealtime();
    }

    public synchronized void restart() {
        start();
    }

    public synchronized void stop() {
        onBackground();
        stopped = true;
        PayReporter.reportEvent(context, "play_time", String.valueOf(appType), String.valueOf(playedMillis));
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    public synchronized void onForeground() {
        // Does nothing after stop or while an interval is already open, so repeated calls don't
        // restart the count.
        if (!stopped && foregroundSince < 0) {
            foregroundSince = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void onBackground() {
        if (foregroundSince >= 0) {
            playedMillis += SystemClock.elapsedRealtime() - foregroundSince;
            foregroundSince = -1;
        }
    }
}
