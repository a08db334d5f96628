package registry.service;

import android.app.Activity;

import app.core.base.common.service.lifecycle.AppLifecycleService;

/**
 * A module service that follows the app's lifecycle under the activity callbacks' own names; the
 * application reaches it as an {@link AppLifecycleService}.
 */
public interface AppLifecycle extends AppLifecycleService {
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);

    @Override
    default void onActivityCreate(Activity activity) {
        onActivityCreated(activity);
    }

    @Override
    default void onActivityResume(Activity activity) {
        onActivityResumed(activity);
    }

    @Override
    default void onActivityPause(Activity activity) {
        onActivityPaused(activity);
    }
}
