/*
 * Connects the AppLifecycleService contract to InitManager by passing each host callback to the
 * matching method on the shared instance.
 */
package app.startup2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.service.lifecycle.AppLifecycleService;

@ServiceImpl
public class InitServiceImpl implements AppLifecycleService {
    @Override
    public void attachBaseContext(Application application, Context context) {
        // This triggers loading the extension names and the reInit pass before the attach
        // listeners run.
        InitManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void init(Context context) {
        InitManager.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        InitManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResume(Activity activity) {
        InitManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void prepare() {
        // Only forces creation of the singleton.
        InitManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        InitManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        InitManager.getInstance().activityOnCreate(activity);
    }
}
