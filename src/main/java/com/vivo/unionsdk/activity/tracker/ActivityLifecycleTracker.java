/*
 * Records, for each activity, the latest lifecycle step reported by the application's lifecycle
 * callbacks. Each callback turns its event into a code and calls recordActivityState, which keeps
 * the map keyed by the activity's hash code. register and unregister attach and detach the same
 * callback object; both cast the application context to Application, so that cast fails for any
 * other context.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.XorStringDecoder;

public class ActivityLifecycleTracker {

    /**
     * Keyed by Activity.hashCode(); it is public and returned directly, so subclasses and callers
     * work on this same map.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<ActivityInfo>();

    // Lifecycle codes: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStarted(Activity activity) {
            recordActivityState(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordActivityState(activity, 5);
        }

        // Saving instance state has no code and never changes the map.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivityState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordActivityState(activity, 4);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordActivityState(activity, 6);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordActivityState(activity, 1);
        }
    };

    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Destroyed (6) removes the entry; any other code updates the existing entry in place or adds
     * a new ActivityInfo. Example: created then resumed leaves one entry with mState 3, and a
     * later destroy leaves the map empty.
     */
    public void recordActivityState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        LOG.d(XorStringDecoder.decode(new byte[]{}, 89),
                XorStringDecoder.decode(new byte[]{}, 54) + hashCode + XorStringDecoder.decode(new byte[]{}, 228) + state);
        if (state == 6) {
            activities.remove(hashCode);
        } else {
            if (activities.get(hashCode) != null) {
                activities.get(hashCode).mState = state;
            } else {
                activities.put(hashCode, new ActivityInfo(activity, state));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }

}
