package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.identifier.OaidHelper;
import com.vivo.mobilead.lifecycle.AppForeground;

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

    /** Called by the media's SDK init with its vivo app id; a repeated call for the same application does nothing. */
    public synchronized void init(Context context, String appId) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context == appContext) {
            return;
        }
        this.appId = appId;
        this.context = appContext;
        ConfigManager.getInstance().countLaunch();
        PageCache.getInstance().init(this.context);
        CacheDatabase.getInstance().init(this.context);
        OaidHelper.getInstance().setContext(this.context);
        DownloadManager.getInstance().init(this.context, DownloadHelper.REPORTS);
        VivoAntiFraud.init(this.context, new VivoAntiFraud.VivoOption(appId, appId, this.context.getPackageName(),
                appId, ConfigManager.getInstance().getPackageVersion(), true, true, null));
        if (this.context instanceof Application) {
            AppForeground.getInstance().register((Application) this.context);
        }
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
