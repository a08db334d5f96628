/*
 * Forwards every host lifecycle hook of AppLifecycle2 to the PayManager singleton, one call per
 * hook, and is registered as a service implementation through @ServiceImpl. The class keeps no
 * state; each hook fetches the singleton again, so the order of attach, create and activity calls
 * is set by whoever invokes this service.
 */
package app.bridge.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.common.base.registry.service.AppLifecycle2;

@ServiceImpl
public class AppLifecycleImpl implements AppLifecycle2
{
    @Override
    public void attachBaseContext(Application app, Context base) {
        PayManager.getInstance().applicationAttachBaseContext(app,base);
    }

    @Override
    public void init(Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Application app) {
        PayManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void prepare() {
        // The returned instance is discarded; this hook runs getInstance only for its own effects,
        // ahead of any hook that passes data on.
        PayManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }
}
