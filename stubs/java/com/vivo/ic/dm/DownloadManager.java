package com.vivo.ic.dm;

import android.content.Context;

/**
 * Stand-in for the vivo "ic dm" download library's manager, which is not published: only its start-up
 * state, which the network probe checks.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }
}
