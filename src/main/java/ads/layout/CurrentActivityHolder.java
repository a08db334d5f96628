/*
 * Keeps a weak reference to the activity that was set last, so holding it does not keep a finished
 * activity in memory. It starts the debug screen by class name from that activity.
 */
package ads.layout;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Holds the game activity, and opens the debug screen over it.
 */
public final class CurrentActivityHolder {
    static final String DEBUG_SCREEN = "com.soltefen.debug.DebugInfoActivity";

    private static final CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    private CurrentActivityHolder() {
    }

    public static CurrentActivityHolder getInstance() {
        return INSTANCE;
    }

    public void setActivityRef(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        Activity activity = activityRef.get();
        if (activity != null) {
            // Does nothing when no activity was set or when the activity has already been
            // collected.
            activity.startActivity(new Intent().setClassName(activity, DEBUG_SCREEN));
        }
    }
}
