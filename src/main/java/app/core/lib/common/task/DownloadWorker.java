/*
 * doWork runs once on WorkManager's background thread and blocks until the file is written, the
 * work is stopped or an I/O error occurs. It streams the response in 8 KB chunks, reporting each
 * whole-percent change to the notification and the event bus. The stop path and the error path
 * both delete the file, clear the notification and return failure. Only the error path also posts
 * a FAILED event.
 */
package app.core.lib.common.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.assets.secure.LogHelper;
import app.crypto.strings.XorStringDecoder;
import notification.NotificationHelper;

/**
 * Downloads the file of one {@link TaskManager} task: the task (found by the work's tag) names the URL,
 * the work's data the file. Progress, the end and a failure go out as {@link TaskEvent}s; a task in the
 * foreground shows them in its notification. Cancelling the work stops the download and drops the part
 * written.
 */
public class DownloadWorker extends Worker {
    /**
     * Kinds of TaskEvent: PROGRESS carries the percent and the bytes done, FINISHED the file path,
     * FAILED the exception text.
     */
    public static final int PROGRESS = 1;
    public static final int FINISHED = 2;
    public static final int FAILED = 3;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The first tag must be the task's numeric id. A non-numeric tag throws
        // NumberFormatException, and a work with no tags throws NoSuchElementException.
        long taskTag = Long.parseLong(getTags().iterator().next());
        TaskManager.TaskInfo task = TaskManager.getInstance(getApplicationContext()).taskInfos.get(taskTag);
        String key = TaskManager.TaskInfo.getDownloadUrl(task);
        File file = new File(getInputData().getString(XorStringDecoder.decodeString(new byte[]{}, 138)));
        String title = TextUtils.isEmpty(TaskManager.TaskInfo.getTaskId(task)) ? file.getName() : TaskManager.TaskInfo.getTaskId(task);
        boolean shown = TaskManager.TaskInfo.isForeground(task);
        NotificationHelper notifications = NotificationHelper.getInstance(getApplicationContext());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
            // getResponseCode connects. A non-200 answer becomes an IOException, so it goes
            // through the same cleanup as a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String message = connection.getResponseCode() + " " + connection.getResponseMessage();
                connection.disconnect();
                throw new IOException(message);
            }
            // Is -1 when the server sends no length; the percent then stays 0 for the whole
            // download.
            long total = connection.getContentLengthLong();
            long done = 0;
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Checked after each read and before writing, so a cancelled work leaves with
                    // that chunk unwritten.
                    if (isStopped()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 1,000,000 of 2,000,000 bytes gives 50. Events go out only when
                    // the whole percent changes, so at most about 101 times.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        if (shown) {
                            notifications.showProgress(key, title, file, percent);
                        }
                        EventBus.getDefault().post(new TaskEvent(taskTag, PROGRESS, percent, done));
                    }
                }
            } finally {
                connection.disconnect();
            }
            // A stopped work ends here without posting any TaskEvent; listeners learn of the
            // cancel only from the work's own state.
            if (isStopped()) {
                file.delete();
                if (shown) {
                    notifications.cancelByKey(key);
                }
                return Result.failure();
            }
            if (shown) {
                notifications.showFinished(key, title, file);
            }
            EventBus.getDefault().post(new TaskEvent(taskTag, FINISHED, file.getPath()));
            return Result.success();
        } catch (IOException e) {
            LogHelper.logThrowable(DownloadWorker.class.getSimpleName(), key, e);
            // Removes the partly written file so a failed download never looks complete.
            file.delete();
            if (shown) {
                notifications.cancelByKey(key);
            }
            EventBus.getDefault().post(new TaskEvent(taskTag, FAILED, e.toString()));
            return Result.failure();
        }
    }
}
