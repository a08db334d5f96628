/*
 * Keeps one process-wide integer state and a list of listeners, and tells the listeners when the
 * state changes. initialize must run first: it hooks the foreground tracker into lifecycle
 * callbacks and merges a saved activity map, and that merge also adds the tracker as a listener. A
 * new listener first gets a replay, posted to the UI thread, of the states leading to the current
 * one. Later setState calls notify listeners synchronously on the calling thread, and the tracker
 * itself calls setState as activities change.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.tracker.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.crypto.strings.XorStringDecoder;

public class ActivityStateManager {
    /**
     * Starts at 1; while it is 1 the tracker keeps recording activities but pushes no state
     * changes.
     */
    private int state = 1;
    private List<ActivityStateListener> listeners = new ArrayList<ActivityStateListener>();
    private ForegroundActivityTracker foregroundTracker = new ForegroundActivityTracker();

    /**
     * The JVM creates INSTANCE when this holder class is first used, so every caller gets the same
     * manager.
     */
    public static class SingletonHolder {
        private static final ActivityStateManager INSTANCE = new ActivityStateManager();

        public static ActivityStateManager getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityStateManager getManagerInstance() {
        return SingletonHolder.getInstance();
    }

    public int getState() {
        return state;
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    private void dispatchStateToListener(final ActivityStateListener listener) {
        // Captured now, so the posted replay uses the state at registration time even if setState
        // runs before the task executes.
        final int currentState = state;

        // Replays on the UI thread the states that lead up to the current one
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Every replay starts with 1; states 1 and 7, or any unmatched value, replay only
                // 1. Example: current state 5 replays 1, 2, 3, never 5 itself.
                listener.onStateChanged(1);

                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    private ActivityStateManager() {
    }

    public void initialize(Context context, SparseArray<ActivityInfo> activities) {
        foregroundTracker.register(context);
        foregroundTracker.restoreActivities(activities);
    }

    public Activity getCurrentActivity() {
        return foregroundTracker.getTopActivity();
    }

    public void addListener(ActivityStateListener listener) {
        // A duplicate is not added again, but the replay still runs, so re-adding a listener makes
        // it receive the replay a second time.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchStateToListener(listener);
    }

    public void setState(int state) {
        // A repeated value is only logged and returns before notifying, so listeners are not told
        // about a change that did not happen.
        if (this.state == state) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 202), XorStringDecoder.decode(new byte[]{}, 30) + state);
            return;
        }

        this.state = state;

        LOG.d(XorStringDecoder.decode(new byte[]{}, 178), XorStringDecoder.decode(new byte[]{}, 6) + state);

        // Iterate over a copy so listeners may remove themselves while being notified
        List<ActivityStateListener> snapshot =
                new ArrayList<ActivityStateListener>(listeners);
        for (ActivityStateListener listener : snapshot) {
            listener.onStateChanged(state);
        }

    }
}
