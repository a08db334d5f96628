package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.log.LogManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.assets.secure.PrefsStore;
import app.promo.notice.XmlValueMap;
import app.settings.AppSettings;

/**
 * Holds the application, its context and the activity on top, for the parts of the app that have none.
 */
public final class SdkManager implements Application.ActivityLifecycleCallbacks {
    private static final SdkManager INSTANCE = new SdkManager();

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private volatile boolean ready;
    private boolean firstRun;
    private final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();

    /** Told once the game's screen is up (status 0). */
    public interface ResultCallback {
        void onResult(int statusCode);
    }
    private app.promo.notice.RemoteConfig remoteConfig;

    private SdkManager() {
    }

    public static SdkManager getSharedInstance() {
        return INSTANCE;
    }

    /** Called once by the application: from then on the context is known and the top activity is tracked. */
    public void init(Application app) {
        if (application != app) {
            app.registerActivityLifecycleCallbacks(this);
        }
        application = app;
        ready = true;
        firstRun = !PrefsStore.getBoolean("launched", false);
        PrefsStore.putBoolean("launched", true);
    }

    /** Whether this is the app's first start on the device. */
    public boolean isFirstRun() {
        return firstRun;
    }

    public void addResultCallback(ResultCallback callback) {
        resultCallbacks.add(callback);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The app's remote config (app.promo.notice.RemoteConfig), read on first use. */
    public synchronized app.promo.notice.RemoteConfig getRemoteConfig() {
        if (remoteConfig == null && application != null) {
            remoteConfig = app.promo.notice.RemoteConfig.load(application);
        }
        return remoteConfig;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    /** The device's bind info ({@code bind_info} in the settings, XML), or null when there is none. */
    public XmlValueMap getBindInfo() {
        return XmlValueMap.fromXml(AppSettings.getInstance().getText("bind_info"));
    }

    public boolean isReady() {
        return ready;
    }

    /** Turns the app's log output on or off. */
    public void setLoggingEnabled(boolean enabled) {
        LogManager.getInstance().setEnabled(enabled);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        for (ResultCallback callback : resultCallbacks) {
            resultCallbacks.remove(callback);
            callback.onResult(0);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
