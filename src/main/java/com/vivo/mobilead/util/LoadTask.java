package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

/**
 * Reads one cached material off the main thread and hands it to the callback: source 1 the bitmap of the
 * main cache, 2 and 3 the file path in the secondary and tertiary caches, any other the saved file's path.
 */
public class LoadTask implements Runnable {

    private final String key;

    private final int sourceType;

    private final LoadCallback callback;

    public LoadTask(String key, int sourceType, LoadCallback callback) {
        this.key = key;
        this.sourceType = sourceType;
        this.callback = callback;
    }

    @Override
    public void run() {
        PageCache cache = PageCache.getInstance();
        Context context = SdkManager.getInstance().getContext();
        Object result;
        if (sourceType == 1) {
            result = cache.getBitmap(key);
        } else if (sourceType == 2) {
            result = cache.getSecondaryPath(context, key);
        } else if (sourceType == 3) {
            result = cache.getTertiaryPath(context, key);
        } else {
            result = cache.getFilePath(key);
        }
        if (callback != null) {
            callback.onLoaded(key, result);
        }
    }
}
