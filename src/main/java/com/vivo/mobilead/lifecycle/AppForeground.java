package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in the background (none of its activities started), from the application's activity
 * lifecycle; listeners hear when it comes to the foreground or goes to the background.
 */
public final class AppForeground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    private static final AppForeground INSTANCE = new AppForeground();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private int started;

    public static AppForeground getInstance() {
        return INSTANCE;
    }

    /** Counts the started activities of {@code application} from now on. */
    public void register(Application application) {
        started = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isBackground() {
        return started == 0;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
