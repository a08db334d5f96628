package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.cache2.PageCache;

/**
 * The ad SDK's start: keeps the application context and opens what the SDK's parts need.
 */
public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private volatile Context context;

    private volatile String appId;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /** Called once by the media's SDK init with its vivo app id; later calls keep the first context. */
    public synchronized void init(Context context, String appId) {
        if (this.context != null) {
            return;
        }
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConfigManager.getInstance().countLaunch();
        PageCache.getInstance().init(this.context);
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    /** 1 on the app's first launch with the SDK, else 0. */
    public int getRequestFlag() {
        return ConfigManager.getInstance().getLaunchCount() <= 1 ? 1 : 0;
    }
}
