/*
 * Shows and removes one progress notification for app downloads, using the context from
 * SdkManager; with no context both calls do nothing. Every update reuses the same id, so it
 * replaces the earlier one.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.vivo.mobilead.manager.SdkManager;

/**
 * The progress notification of the app download.
 */
public class DownloadNotifier {
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();
    private static final int NOTIFICATION_ID = 0x20131025;
    private static final String CHANNEL_ID = "ad_download";

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyProgress(long percent, String title) {
        NotificationManager manager = manager();
        if (manager == null) {
            return;
        }
        Context context = SdkManager.getInstance().getContext();
        // The channel is created before each notify; creating one with an existing id keeps that
        // channel, so repeated calls are allowed.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        // Percent fills a 0 to 100 bar; below 100 the notification is ongoing and cannot be swiped
        // away, and at 100 it can.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setProgress(100, (int) percent, false)
                .setOngoing(percent < 100)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    public void dismiss() {
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private NotificationManager manager() {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
