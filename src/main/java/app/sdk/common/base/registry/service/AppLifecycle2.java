package app.sdk.common.base.registry.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.core.base.common.service.lifecycle.AppLifecycleService;

/**
 * A module that also follows the activities' results and new intents (the pay plugin); the application's
 * creation reaches it as {@link #onCreate}.
 */
public interface AppLifecycle2 extends AppLifecycleService {
    void onCreate(Application application);

    @Override
    default void onApplicationCreate(Application application) {
        onCreate(application);
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
