/*
 * Implements AppLifecycleService by passing each application and activity lifecycle callback
 * straight to the SdkManager singleton. The hooks add no logic of their own.
 */
package analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.service.lifecycle.AppLifecycleService;

@ServiceImpl
public class LifecycleService implements AppLifecycleService {
    @Override
    public void attachBaseContext(Application application,Context context) {
        // Both the Application and the base Context are passed through unchanged.
        SdkManager.getInstance().applicationAttachBaseContext(application,context);
    }

    @Override
    public void init(Context context) {
        SdkManager.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        SdkManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void prepare() {
        // Only fetches the SdkManager instance; the result is discarded.
        SdkManager.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SdkManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SdkManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        SdkManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        SdkManager.getInstance().activityOnDestroy(activity);
    }
}
