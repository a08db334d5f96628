/*
 * Starts the app's services in two stages, with each call going to the implementations that
 * ServiceRegistry.getAll returns, in index order. At attach time it initializes the analytics SDK
 * manager, loads the registry, and gives the base context to every AppLifecycleService and then
 * every AnalyticsService. In onCreate it registers itself for activity callbacks, posts the
 * environment checks to a background executor, and creates and initializes both kinds of service.
 * Activity create, resume and pause go to both kinds, destroy only to AppLifecycleService, and
 * start, stop and state saving to neither.
 */
package org.dordaza.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.check.ThreatChecksKt;
import app.core.base.common.service.lifecycle.AppLifecycleService;
import app.task.ExecutorManager;
import registry.ServiceRegistry;
import registry.service.AnalyticsService;

/**
 * The game's application: it hands its context to the app and its lifecycle, and its activities'
 * lifecycle, to the services of the registry.
 */
public class GameApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.getSharedInstance().init(this);
        // Must come before the loops below: until the registry is loaded, getAll returns empty
        // lists and no service would be called. A second call returns at once, because the
        // registry is already filled.
        ServiceRegistry.load();
        for (AppLifecycleService service : ServiceRegistry.getAll(AppLifecycleService.class)) {
            // prepare and attachBaseContext run as a pair for one service before the next service
            // gets either.
            service.prepare();
            service.attachBaseContext(this, base);
        }
        for (AnalyticsService analytics : ServiceRegistry.getAll(AnalyticsService.class)) {
            analytics.applicationAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Posted to the executor, so the checks don't hold up onCreate, and the services below may
        // start before any check has run.
        checkEnvironment();
        for (AppLifecycleService service : ServiceRegistry.getAll(AppLifecycleService.class)) {
            // Each service gets onApplicationCreate and then init before the next service starts,
            // so one service's init can run before a later service's onApplicationCreate.
            service.onApplicationCreate(this);
            service.init(this);
        }
        for (AnalyticsService analytics : ServiceRegistry.getAll(AnalyticsService.class)) {
            analytics.applicationOnCreate(this);
            analytics.init(this);
        }
    }

    /** Runs the environment checks in the background; they log what they find. */
    void checkEnvironment() {
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ThreatChecksKt.checkDebugFlags();
                ThreatChecksKt.checkAdbEnabled();
                ThreatChecksKt.checkDebuggable(GameApplication.this);
                ThreatChecksKt.hasSuspiciousDeviceAdmin(GameApplication.this);
                ThreatChecksKt.checkHookingApps(GameApplication.this);
                ThreatChecksKt.checkEnvironment();
                // Only the root check is wrapped: its exception is logged under this class's
                // simple name and goes no further.
                try {
                    ThreatChecksKt.checkRoot();
                } catch (Exception e) {
                    LogHelper.logDebug(GameApplication.class.getSimpleName(), "root check: " + e);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (AppLifecycleService service : ServiceRegistry.getAll(AppLifecycleService.class)) {
            service.onActivityCreate(activity);
        }
        for (AnalyticsService analytics : ServiceRegistry.getAll(AnalyticsService.class)) {
            analytics.activityOnCreate(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (AppLifecycleService service : ServiceRegistry.getAll(AppLifecycleService.class)) {
            service.onActivityResume(activity);
        }
        for (AnalyticsService analytics : ServiceRegistry.getAll(AnalyticsService.class)) {
            analytics.activityOnResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (AppLifecycleService service : ServiceRegistry.getAll(AppLifecycleService.class)) {
            service.onActivityPause(activity);
        }
        for (AnalyticsService analytics : ServiceRegistry.getAll(AnalyticsService.class)) {
            analytics.activityOnPause(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // AnalyticsService declares no activity-destroy callback, so only the lifecycle services
        // hear of it.
        for (AppLifecycleService service : ServiceRegistry.getAll(AppLifecycleService.class)) {
            service.onActivityDestroy(activity);
        }
    }
}
