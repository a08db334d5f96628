package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.SdkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Waits for the install result of downloaded apps: while a download address is registered, the system's "package
 * added" broadcast goes to its callback. A tracked address is one whose wait has timed out and is no longer watched.
 */
public class DownloadStateManager {
    private static final DownloadStateManager INSTANCE = new DownloadStateManager();

    private final Map<String, StatusCallback> callbacks = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String url, StatusCallback callback) {
        callbacks.put(url, callback);
        Context context = SdkManager.getInstance().getContext();
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    for (StatusCallback callback : callbacks.values()) {
                        callback.onStatus(context, intent);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
    }

    public void remove(String url) {
        if (url != null) {
            callbacks.remove(url);
        }
    }

    public void track(String url) {
        remove(url);
    }

    public void clear() {
        callbacks.clear();
    }

    public interface StatusCallback {
        void onStatus(Context context, Intent intent);
    }
}
