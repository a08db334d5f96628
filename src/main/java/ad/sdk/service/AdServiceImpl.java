/*
 * Forwards application and activity lifecycle callbacks from the AppLifecycle interface to the
 * AdHost instance returned by AdHost.obtain(), with one AdHost call per callback.
 */
package ad.sdk.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.host.AdHost;
import registry.service.AppLifecycle;

@ServiceImpl
public class AdServiceImpl implements AppLifecycle {
    @Override
    public void prepare() {
        // Discards the returned instance; init and the later callbacks call obtain again each
        // time.
        AdHost.obtain();
    }

    @Override
    public void init(Context context) {
        AdHost.obtain().init();
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        AdHost.obtain().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdHost.obtain().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdHost.obtain().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdHost.obtain().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdHost.obtain().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdHost.obtain().forwardActivityDestroy(activity);
    }

}
