/*
 * Extends the lifecycle recorder to follow which activity is in front and to drive the manager's
 * state from lifecycle events. ActivityFilter sorts resumed activities into a main or a secondary
 * slot, and getTopActivity prefers the main one. Once the manager has left state 1, each recorded
 * event may push it to 3, 4, 5, 6 or 7. After restoring saved activities the tracker listens to
 * the manager; on hearing state 2 it removes itself and sets 3 and then 4 from the activities it
 * already holds.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.XorStringDecoder;

public class ForegroundActivityTracker extends ActivityLifecycleTracker implements ActivityStateListener {
    /**
     * Hash code of the last resumed activity that ActivityFilter accepted as main; it stays 0
     * until one is resumed or restored.
     */
    private int mainActivityHash;
    /**
     * Hash code of the last resumed activity not accepted as main; getTopActivity uses it only as
     * a fallback.
     */
    private int secondaryActivityHash;

    public void restoreActivities(SparseArray<ActivityInfo> activities) {
        for (int i = 0; i < activities.size(); i++) {
            int hashCode = activities.keyAt(i);
            LOG.d(XorStringDecoder.decode(new byte[]{}, 91), XorStringDecoder.decode(new byte[]{}, 230) + hashCode);
            // Entries already recorded by live callbacks win over saved ones. A saved entry in the
            // resumed state (3) takes the main slot without consulting ActivityFilter.
            if (this.activities.get(hashCode) == null) {
                this.activities.put(hashCode, activities.valueAt(i));
                if (activities.valueAt(i).mState == 3) {
                    mainActivityHash = hashCode;
                }
            }
        }
        // Registering starts the replay, which is posted to the UI thread, so onStateChanged runs
        // later and not within this call.
        ActivityStateManager.getManagerInstance().addListener(this);
    }

    public Activity getTopActivity() {
        // A destroyed main activity has no entry any more, so the lookup falls back to the
        // secondary slot and then to null.
        ActivityInfo activityInfo = activities.get(mainActivityHash);
        LOG.d(XorStringDecoder.decode(new byte[]{}, 253),
                XorStringDecoder.decode(new byte[]{}, 28) + mainActivityHash + XorStringDecoder.decode(new byte[]{}, 191) + activityInfo);
        if (activityInfo != null) {
            return activityInfo.mActivity;
        } else {
            activityInfo = activities.get(secondaryActivityHash);
            if (activityInfo != null) {
                return activityInfo.mActivity;
            } else {
                return null;
            }
        }
    }

    @Override
    public void recordActivityState(Activity activity, int state) {
        boolean isFirst = false;
        boolean isInactive = false;
        boolean isMinimized = false;
        int hashCode = activity.hashCode();
        // Checked before super adds the entry, so isFirst means this event belongs to the first
        // tracked activity.
        if (activities.size() == 0) {
            isFirst = true;
        }
        if (state == 3) {
            if (ActivityFilter.isMainActivity(activity.getClass().getCanonicalName())) {
                LOG.d(XorStringDecoder.decode(new byte[]{}, 247), XorStringDecoder.decode(new byte[]{}, 150));
                mainActivityHash = hashCode;
            } else {
                LOG.d(XorStringDecoder.decode(new byte[]{}, 46), XorStringDecoder.decode(new byte[]{}, 63));
                secondaryActivityHash = hashCode;
            }
        } else if (mainActivityHash == hashCode && state == 5) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 199), XorStringDecoder.decode(new byte[]{}, 255));
            isMinimized = true;
        } else if (mainActivityHash == hashCode && state == 4) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 212), XorStringDecoder.decode(new byte[]{}, 173));
            isInactive = true;
        }
        LOG.i(XorStringDecoder.decode(new byte[]{}, 12),
                XorStringDecoder.decode(new byte[]{}, 157) + hashCode + XorStringDecoder.decode(new byte[]{}, 214) + state);
        super.recordActivityState(activity, state);
        // While the manager is still at 1 the map is kept current, but no state is pushed.
        if (ActivityStateManager.getManagerInstance().getState() == 1) {
            return;
        }
        // One event can cause several setState calls in this order, and each notifies listeners at
        // once. Example: the first create gives 3, resuming the main activity gives 4, and pausing
        // it gives 5.
        if (isFirst) {
            ActivityStateManager.getManagerInstance().setState(3);
        }
        if (isMinimized) {
            ActivityStateManager.getManagerInstance().setState(7);
        }
        // Stopping the main activity sets only 7, because its code is 5 and not 3, so neither
        // branch here runs.
        if (isInactive) {
            ActivityStateManager.getManagerInstance().setState(5);
        } else if (state == 3 && ActivityFilter.isMainActivity(activity.getClass().getCanonicalName())) {
            ActivityStateManager.getManagerInstance().setState(4);
        }
        // Only a destroy removes an entry, so this runs after the last tracked activity is
        // destroyed.
        if (this.activities.size() == 0) {
            ActivityStateManager.getManagerInstance().setState(6);
        }


    }

    @Override
    public void onStateChanged(int state) {
        // The tracker removes itself first, so the setState calls below and all later changes are
        // not delivered to it.
        if (state == 2) {
            ActivityStateManager.getManagerInstance().removeListener(this);
            // Any tracked activity moves the state to 3; if the main activity is still tracked,
            // the state then moves to 4.
            if (activities.size() > 0) {
                ActivityStateManager.getManagerInstance().setState(3);
            }
            if (activities.get(mainActivityHash) != null) {
                ActivityStateManager.getManagerInstance().setState(4);
            }
        }
    }
}
