/*
 * Callbacks a module implements to hear about application start-up and activity events. Only
 * onActivityDestroy has a default, an empty one, so implementers must supply every other method.
 */
package app.core.base.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module that follows the application's and the activities' lifecycle. */
public interface AppLifecycleService {
    void attachBaseContext(Application application, Context context);

    void init(Context context);

    void onApplicationCreate(Application application);

    void onActivityResume(Activity activity);

    void prepare();

    void onActivityPause(Activity activity);

    void onActivityCreate(Activity activity);

    default void onActivityDestroy(Activity activity) {
    }
}
