package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.cache2.PageCache;

/**
 * The ad SDK's start: keeps the application context and opens what the SDK's parts need.
 */
public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private volatile Context context;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /** Called once by the media's SDK init; later calls keep the first context. */
    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConfigManager.getInstance().countLaunch();
        PageCache.getInstance().init(this.context);
    }

    public Context getContext() {
        return context;
    }

    /** 1 on the app's first launch with the SDK, else 0. */
    public int getRequestFlag() {
        return ConfigManager.getInstance().getLaunchCount() <= 1 ? 1 : 0;
    }
}
