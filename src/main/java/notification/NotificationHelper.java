package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixranix.DownloadReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * The app's notifications: one a download, with its progress, and when done its open and cancel actions
 * (handled by {@link DownloadReceiver}); and the game's own notifications.
 */
public final class NotificationHelper {
    private static final String CHANNEL = "app";
    public static NotificationHelper instance;

    private final Context context;
    private final NotificationManager manager;
    /** The target file of each download, by the download's key (its URL). */
    private final Map<String, File> files = new HashMap<>();

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public long hashBytes(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    /** The notification id of the download under {@code key}. */
    private int idOf(String key) {
        return (int) hashBytes(key.getBytes());
    }

    /** The file that the download of {@code url} writes, or null when there is none. */
    public synchronized File getFile(String url) {
        return url == null ? null : files.get(url);
    }

    /** Shows the download of {@code key} into {@code file} at {@code percent}, with its cancel action. */
    public void showProgress(String key, String title, File file, int percent) {
        synchronized (this) {
            files.put(key, file);
        }
        Notification.Builder builder = builder(title).setContentText(percent + "%")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, percent, false)
                .setOngoing(true)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel,
                        context.getText(android.R.string.cancel), action(key, 0));
        manager.notify(idOf(key), builder.build());
    }

    /** Shows the finished download of {@code key} into {@code file}: a tap opens it. */
    public void showFinished(String key, String title, File file) {
        synchronized (this) {
            files.put(key, file);
        }
        Notification.Builder builder = builder(title).setContentText(file.getName())
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentIntent(action(key, 1))
                .setDeleteIntent(action(key, 0));
        manager.notify(idOf(key), builder.build());
    }

    /** Shows one of the game's notifications. */
    public void show(int id, String title, long when) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = builder(title).setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        if (when > 0) {
            builder.setWhen(when).setShowWhen(true);
        }
        manager.notify(id, builder.build());
    }

    public void cancelById(int id) {
        manager.cancel(id);
    }

    public void cancelByKey(String key) {
        cancelById(idOf(key));
    }

    private Notification.Builder builder(String title) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        return builder.setContentTitle(title);
    }

    /** The broadcast to {@link DownloadReceiver} for the download of {@code key}: open it (1) or not (0), then clear it. */
    private PendingIntent action(String key, int open) {
        // with opaque keys the three extras share one key: the URL goes last so that the receiver still finds the task
        Intent intent = new Intent(context, DownloadReceiver.class)
                .setAction(CipherStringsKt.decodeString(new byte[]{}, 40))
                .putExtra(XorStringDecoder.decodeString(new byte[]{}, 13), open)
                .putExtra(XorStringDecoder.decodeString(new byte[]{}, 201), idOf(key))
                .putExtra(XorStringDecoder.decodeString(new byte[]{}, 0), key);
        return PendingIntent.getBroadcast(context, idOf(key) * 2 + open, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
