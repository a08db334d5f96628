/*
 * Singleton obtained through SingletonBase that holds DurationTrackers keyed by Integer and fans
 * lifecycle calls out to all of them. Nothing in this class adds map entries, so these loops act
 * only on trackers that other code puts into the public trackers map. onActivityDestroy calls
 * onFinish only for the activity whose local class name matches PromoManager's activity name.
 * event, init and addListener pass directly to StartupManager, and setCounter stores an int
 * preference.
 */
package analytics.tracker;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.lib.common.singleton.SingletonBase;
import app.assets.secure.LogHelper;
import app.assets.secure.PrefsStore;
import app.crypto.strings.CipherStringsKt;
import app.promo.notice.PromoManager;
import app.startup.StartupManager;
import app.sync.ErrorCallback;

public class SessionTracker extends SingletonBase {

    public final HashMap<Integer, DurationTracker> trackers = new HashMap<>();

    public SessionTracker() {
        // These maps are created but not kept
        new HashMap<>();
        new HashMap<>();
    }

    public static SessionTracker instance() {
        // Casts the shared instance that SingletonBase keeps for this class.
        return (SessionTracker) SingletonBase.getInstance(SessionTracker.class);
    }

    public void pauseAll() {
        if (trackers.size() > 0) {
            for (DurationTracker tracker : trackers.values()) {
                // Each onPause runs updateDuration, which persists the elapsed seconds and
                // restarts that tracker's timing.
                tracker.onPause();
            }
        }
    }

    public void resumeAll() {
        if (trackers.size() > 0) {
            for (DurationTracker tracker : trackers.values()) {
                // onResume only calls startTiming, so this has the same effect as startAll.
                tracker.onResume();
            }
        }
    }

    public void startAll() {
        if (trackers.size() > 0) {
            for (DurationTracker tracker : trackers.values()) {
                tracker.startTiming();
            }
        }
    }

    public void onActivityDestroy(Activity activity) {
        // TextUtils.equals treats two null names as equal, so a null local class name matches when
        // the PromoManager name is also null.
        if(activity != null && TextUtils.equals(activity.getLocalClassName(),PromoManager.getInstance().getActivityName())){
            if (trackers.size() > 0) {
                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{},5),
                        CipherStringsKt.decodeString(new byte[]{},105));
                for (DurationTracker tracker : trackers.values()) {
                    tracker.onFinish();
                }
            }
        }
    }

    public void event(String name, HashMap<String, String> params) {
        StartupManager.getInstance().reportEvent(name,params);
    }

    public void setCounter(int counter) {
        // Overwrites any earlier value under the decoded key.
        PrefsStore.putInt(CipherStringsKt.decodeString(new byte[]{},62),counter);
    }

    public void init(){
        StartupManager.getInstance().start();
    }

    public void addListener(ErrorCallback callback) {
        StartupManager.getInstance().addListener(callback);
    }

}
