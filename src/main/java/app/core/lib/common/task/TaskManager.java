/*
 * Queues file downloads as unique WorkManager jobs run by DownloadWorker. Each task gets a numeric
 * tag derived from hashing its download URL. taskInfos and callbacks are keyed by that tag, while
 * the persistent and foreground flags are keyed by the download URL itself. Callers add a task,
 * register a callback under the returned tag, and receive TaskEvents posted on the event bus,
 * delivered on the main thread. Cancelling by URL looks the tag up again and clears all four maps.
 */
package app.core.lib.common.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import app.assets.secure.PrefsHelper;
import notification.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskManager {
    /**
     * The first caller's context is kept for the life of the process; contexts passed to later
     * getInstance calls are ignored.
     */
    public static TaskManager instance;
    public Context context;
    public HashMap<Long, TaskInfo> taskInfos;
    public HashMap<String, Boolean> persistentFlags;
    public HashMap<String, Boolean> foregroundFlags;
    public HashMap<Long, TaskCallback> callbacks;

    public TaskManager(Context context) {
        this.context = context;
        this.taskInfos = new HashMap<>();
        this.persistentFlags = new HashMap<>();
        this.foregroundFlags = new HashMap<>();
        this.callbacks = new HashMap<>();
        // Registering here is what makes onMessageEvent receive TaskEvents.
        EventBus.getDefault().register(this);
    }

    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }

        return instance;
    }

    /**
     * A null taskInfo enqueues nothing and returns 0; otherwise this returns the tag from
     * enqueueWork, which callers use with registerCallback.
     */
    public long addTask(TaskInfo taskInfo) {
        long taskId = 0L;
        if (taskInfo != null) {
            String key = TaskManager.TaskInfo.getDownloadUrl(taskInfo);
            this.persistentFlags.put(key, TaskManager.TaskInfo.isPersistent(taskInfo));
            this.foregroundFlags.put(key, TaskManager.TaskInfo.isForeground(taskInfo));
            // An empty or null task id is replaced with the current time in milliseconds, as a
            // string.
            if (TextUtils.isEmpty(TaskManager.TaskInfo.getTaskId(taskInfo))) {
                taskInfo.setTaskId(String.valueOf(System.currentTimeMillis()));
            }

            taskId = this.enqueueWork(taskInfo);
        }

        return taskId;
    }

    public final long enqueueWork(TaskInfo taskInfo) {
        String taskId = TaskManager.TaskInfo.getTaskId(taskInfo);
        String directory = TaskManager.TaskInfo.getDirectory(taskInfo);
        String downloadUrl = TaskManager.TaskInfo.getDownloadUrl(taskInfo);
        String localFileName = "";
        // The local file name is the part after the last separator, and only when the URL contains
        // the marker; otherwise it stays empty and the file resolves to the directory itself.
        if (downloadUrl.indexOf(CipherStringsKt.decodeString(new byte[]{}, 191)) != -1) {
            localFileName = downloadUrl.substring(downloadUrl.lastIndexOf(CipherStringsKt.decodeString(new byte[]{}, 246)) + 1);
        }

        if (localFileName.contains(XorStringDecoder.decodeString(new byte[]{}, 33))) {
            // replaceAll treats its first argument as a regular expression, so every match is
            // removed from the name.
            localFileName = localFileName.replaceAll(CipherStringsKt.decodeString(new byte[]{}, 50), "");
        }

        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 128), XorStringDecoder.decodeString(new byte[]{}, 94) + localFileName);
        File file;
        // An empty directory, the TaskInfo default, falls back to the app cache path.
        if (!TextUtils.isEmpty(directory)) {
            file = new File(directory, localFileName);
        } else {
            file = new File(this.getCacheDirPath(this.context), localFileName);
        }

        // Creates missing parent directories so the worker can write the file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        // The work tag is the hash of the file name, truncated to an int
        long taskTag = (long) ((int) (-1L & NotificationHelper.getInstance(this.context).hashBytes(downloadUrl.getBytes())));
        // The tag is the hash of the download URL's bytes, cut to its low 32 bits and
        // sign-extended; for example, a hash of 0x100000005 gives 5 and 0xFFFFFFFF gives -1. Equal
        // hashes give equal tags, so an earlier task under the same tag is cancelled first, which
        // also drops its callback.
        if (this.taskInfos.containsKey(taskTag)) {
            this.cancelTask(taskTag);
        }

        this.taskInfos.put(taskTag, taskInfo);
        // Passes the download URL, target path, tag, foreground and persistent flags, priority,
        // retry count, task id and the extra url to the worker.
        Data workData = (new Data.Builder()).putString(XorStringDecoder.decodeString(new byte[]{}, 41), downloadUrl).putString(XorStringDecoder.decodeString(new byte[]{}, 138), file.getPath()).putLong(XorStringDecoder.decodeString(new byte[]{}, 187), taskTag).putBoolean(CipherStringsKt.decodeString(new byte[]{}, 36), TaskManager.TaskInfo.isForeground(taskInfo)).putInt(XorStringDecoder.decodeString(new byte[]{}, 135), TaskManager.TaskInfo.getPriority(taskInfo)).putInt(XorStringDecoder.decodeString(new byte[]{}, 18), TaskManager.TaskInfo.getRetryCount(taskInfo)).putBoolean(CipherStringsKt.decodeString(new byte[]{}, 161), TaskManager.TaskInfo.isPersistent(taskInfo)).putString(XorStringDecoder.decodeString(new byte[]{}, 76), taskId).putString(CipherStringsKt.decodeString(new byte[]{}, 189), TaskManager.TaskInfo.getUrl(taskInfo)).build();
        OneTimeWorkRequest workRequest = (new OneTimeWorkRequest.Builder(DownloadWorker.class)).addTag(String.valueOf(taskTag)).setInputData(workData).build();
        // The unique work name and the tag are both the tag string; with KEEP, a still-pending
        // request of that name stays and this one is dropped.
        WorkManager.getInstance(this.context).enqueueUniqueWork(String.valueOf(taskTag), ExistingWorkPolicy.KEEP, workRequest);
        // Stores only the latest tag under a fixed preference key, overwriting the previous value.
        PrefsHelper.putString(CipherStringsKt.decodeString(new byte[]{}, 132), CipherStringsKt.decodeString(new byte[]{}, 78), String.valueOf(taskTag));
        return taskTag;
    }

    /**
     * Replaces any callback already held for this tag.
     */
    public void registerCallback(long taskId, TaskCallback callback) {
        this.callbacks.put(taskId, callback);
    }

    /**
     * Searches taskInfos for the first entry whose download URL equals the argument; if none
     * matches, tag stays 0 and the cancel and removals act on tag 0.
     */
    public void cancelTaskByName(String downloadUrl) {
        try {
            long tag = 0L;
            if (this.taskInfos != null) {
                Iterator<Long> iterator = this.taskInfos.keySet().iterator();

                while (iterator.hasNext()) {
                    long candidateTag = iterator.next().longValue();
                    String candidateUrl = TaskManager.TaskInfo.getDownloadUrl(this.taskInfos.get(candidateTag));
                    if (!TextUtils.isEmpty(candidateUrl) && downloadUrl.equals(candidateUrl)) {
                        tag = candidateTag;
                        break;
                    }
                }
            }

            // The notification is cancelled only for tasks added with foreground set.
            if (this.foregroundFlags != null && this.foregroundFlags.containsKey(downloadUrl) && this.foregroundFlags.get(downloadUrl)) {
                NotificationHelper.getInstance(this.context).cancelByKey(downloadUrl);
            }

            // Cancelling by tag also reaches work enqueued under that tag in an earlier process,
            // as long as WorkManager still holds it.
            WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(tag));
            if (this.callbacks != null && this.callbacks.containsKey(tag)) {
                this.callbacks.remove(tag);
            }

            if (this.taskInfos != null && this.taskInfos.containsKey(tag)) {
                this.taskInfos.remove(tag);
            }

            if (this.persistentFlags != null && this.persistentFlags.containsKey(downloadUrl)) {
                this.persistentFlags.remove(downloadUrl);
            }

            if (this.foregroundFlags != null && this.foregroundFlags.containsKey(downloadUrl)) {
                this.foregroundFlags.remove(downloadUrl);
            }
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * Unlike cancelTaskByName, this leaves taskInfos and both flag maps untouched.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(this.context).cancelAllWorkByTag(String.valueOf(taskId));
        if (this.callbacks != null && this.callbacks.containsKey(taskId)) {
            this.callbacks.remove(taskId);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(TaskEvent event) {
        // Events whose task id matches no registered tag are dropped.
        if (event != null) {
            TaskCallback callback = this.callbacks.get(event.getTaskId());
            if (callback != null) {
                callback.onEvent(event);
            }
        }

    }

    /**
     * Uses external cache storage when available, otherwise internal cache, then appends a fixed
     * subpath.
     */
    public final String getCacheDirPath(@NonNull Context context) {
        StringBuilder cachePath = new StringBuilder();
        File appExternalCacheDir = context.getExternalCacheDir();
        if (appExternalCacheDir == null) {
            cachePath.append(context.getCacheDir().getPath());
        } else {
            cachePath.append(appExternalCacheDir.getPath());
        }

        cachePath.append(XorStringDecoder.decodeString(new byte[]{}, 185));
        return cachePath.toString();
    }

    public interface TaskCallback {
        void onEvent(TaskEvent event);
    }

    /**
     * Builder-style settings for one download; the static getters read fields from a given
     * instance.
     */
    public static class TaskInfo {
        public String url;
        public String taskId;
        public String directory = "";
        public String downloadUrl;
        public boolean persistent;
        public boolean foreground;
        /**
         * Priority and retry count both default to 1 and are copied into the work data unchanged.
         */
        public int priority = 1;
        public int retryCount = 1;

        public TaskInfo(String downloadUrl) {
            this.url = "";
            this.downloadUrl = downloadUrl;
        }

        public TaskInfo setUrl(String url) {
            this.url = url;
            return this;
        }

        public TaskInfo setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public TaskInfo setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TaskInfo setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public TaskInfo setForeground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public static boolean isForeground(TaskInfo info) {
            return info.foreground;
        }

        public static String getUrl(TaskInfo info) {
            return info.url;
        }

        public static String getTaskId(TaskInfo info) {
            return info.taskId;
        }

        public static String getDirectory(TaskInfo info) {
            return info.directory;
        }

        public static String getDownloadUrl(TaskInfo info) {
            return info.downloadUrl;
        }

        public static boolean isPersistent(TaskInfo info) {
            return info.persistent;
        }

        public static int getPriority(TaskInfo info) {
            return info.priority;
        }

        public static int getRetryCount(TaskInfo info) {
            return info.retryCount;
        }
    }
}
