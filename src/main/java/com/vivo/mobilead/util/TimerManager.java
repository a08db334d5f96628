package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed ad reports by key (the ad's show time): a report runs after its delay, or at once when the ad is clicked
 * first (a clicked ad was seen), and not at all once cancelled.
 */
public final class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new HashMap<>();

    private TimerManager() {
    }

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final long key, final Runnable task, long delay, AdModel ad) {
        cancel(key);
        Runnable once = new Runnable() {
            @Override
            public void run() {
                synchronized (TimerManager.this) {
                    tasks.remove(key);
                }
                task.run();
            }
        };
        tasks.put(key, once);
        handler.postDelayed(once, delay);
    }

    public synchronized void cancel(long key) {
        Runnable task = tasks.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void markClicked(long key) {
        Runnable task;
        synchronized (this) {
            task = tasks.get(key);
        }
        if (task != null) {
            handler.removeCallbacks(task);
            task.run();
        }
    }
}
