/*
 * Tracks one ad app's download through a download manager, mirrors its state onto registered
 * install buttons and a progress notification, starts the system installer once the file is on
 * disk, and reports milestones through AdReporter. handleStatus is the main entry point: it looks
 * at the current status and starts or resumes the task, pauses it, or installs. After the
 * installer is launched, the object registers a status callback with DownloadStateManager and
 * posts a fifteen-minute timeout; the callback, the timeout or handleInstallResult then chooses
 * between finishInstall and resetDownload. Button and notification updates are posted to the main
 * thread and DownloadManager calls to the IO thread, so status and phase are written from several
 * threads.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.provider.ApkUriHelper;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.NetworkManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.view.InstallButtonView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ClickUtil;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class AppDownloader {
    /**
     * Id of the download-manager entry; startTask sets it from queryDownloadId, where -1 means no
     * entry was found, and startDownload replaces it with the id of a new entry.
     */
    private long downloadId;
    private String appName;
    private AdModel adModel;
    private String downloadUrl;
    private String appTitle;
    private String tipMessage;
    /**
     * A copy-on-write list lets main-thread loops iterate while other threads add, remove or clear
     * buttons. It is emptied by finishInstall, by resetDownload and when retries run out.
     */
    private final CopyOnWriteArrayList<InstallButtonView> listeners = new CopyOnWriteArrayList();
    /**
     * Counts runs of retryTask; cancel() puts it back to zero.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * Status code tested through Downloads.Impl. 190 is the value isStatusIdle checks for, and the
     * reset and timeout paths write it back.
     */
    private int status = 190;
    /**
     * The four flags below are one-shot guards used by handleStatus. setStatusAndRefresh clears
     * starting, pausing and downloading; installing is cleared as soon as install() returns.
     */
    private final AtomicBoolean installing = new AtomicBoolean(false);
    private final AtomicBoolean pausing = new AtomicBoolean(false);
    private final AtomicBoolean downloading = new AtomicBoolean(false);
    private final AtomicBoolean starting = new AtomicBoolean(false);
    /**
     * 0 before install, 1 once the installer has been launched, 2 after finishInstall;
     * getDisplayState combines it with status.
     */
    private int phase = 0;
    /**
     * Set by handleStatus and sent with reportMode and reportStart.
     */
    private int mode = 9;
    private String deviceInfo;
    private int count = 1;
    /**
     * Each report method below sends its event at most once per instance; volatile makes a write
     * from one thread visible to the others.
     */
    private volatile boolean reportedStart = false;
    private volatile boolean reportedError = false;
    private volatile boolean reportedComplete = false;

    // Restarts the download up to four times, then gives up and cancels it
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The counter is increased before the test, so runs one to four restart the download
            // and the fifth run takes the else branch.
            if (AppDownloader.this.retryCounter.incrementAndGet() <= 4) {
                AppDownloader.this.restartDownload();
            } else {
                // Only the button text and the toast are posted to the main thread. The cancel and
                // cleanup below run at once on the current thread and do not wait for them.
                ThreadUtils2.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        Iterator iterator = listeners.iterator();

                        while(iterator.hasNext()) {
                            InstallButtonView button = (InstallButtonView)iterator.next();
                            button.setInstallText(CipherStringsKt.decodeString(new byte[]{}, 108));
                        }

                        AppDownloader.this.showToast(tipMessage);
                    }
                });
                AppDownloader.this.status = 190;
                AppDownloader.this.cancel();
                AppDownloader.this.listeners.clear();
                DownloadStateManager.getInstance().remove(AppDownloader.this.downloadUrl);
            }

        }
    };

    /**
     * Registered in install(); when DownloadStateManager calls it back, the pending timeout is
     * dropped and the install is finished.
     */
    private DownloadStateManager.StatusCallback statusCallback = new DownloadStateManager.StatusCallback() {
        @Override
        public void onStatus(Context context, Intent intent) {
            AppDownloader.this.status = 190;
            // Without this the timeout could still fire later and call finishInstall or
            // resetDownload a second time.
            ThreadUtils2.removeMainCallbacks(AppDownloader.this.timeoutTask);
            AppDownloader.this.finishInstall();
        }
    };
    // Stops waiting for the install result once the timeout has passed
    private Runnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            AppDownloader.this.status = 190;
            ThreadUtils2.removeMainCallbacks(AppDownloader.this.timeoutTask);
            // The result of ClickUtil.canOpenUrl for downloadUrl decides whether the install
            // counts as finished or the state goes back to phase 0.
            DownloadStateManager.getInstance().track(AppDownloader.this.downloadUrl);
            if (ClickUtil.canOpenUrl(SdkManager.getInstance().getContext(), AppDownloader.this.downloadUrl)) {
                AppDownloader.this.finishInstall();
            } else {
                AppDownloader.this.resetDownload();
            }

        }
    };

    /**
     * 900000 ms is fifteen minutes, counted on the main thread from the moment install() launches
     * the installer.
     */
    private void scheduleTimeout() {
        ThreadUtils2.postMainDelayed(this.timeoutTask, 900000L);
    }

    /**
     * A null model returns early and leaves every field null, including deviceInfo. A model
     * without app info keeps adModel but leaves the URL and names null.
     */
    public AppDownloader(AdModel model) {
        if (model == null){
            return;
        }
        this.adModel = model;
        AdAppInfo2 appInfo = model.getAppInfo();
        if (appInfo != null) {
            this.appName = appInfo.getAppName();
            this.appTitle = appInfo.getAppTitle();
            this.tipMessage = appInfo.getTipMessage();
            this.downloadUrl = appInfo.getDownloadUrl();
        }
        deviceInfo = DeviceUtils.getDeviceInfo();
    }

    /**
     * The lookup runs on the IO thread. An existing entry is resumed and marked 192 so the buttons
     * refresh; otherwise a new download is enqueued.
     */
    public void startTask() {
        ThreadUtils2.executeIo(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadHelper.queryDownloadId(appName, downloadUrl);
                if (downloadId != -1L) {
                    AppDownloader.this.resume();
                    AppDownloader.this.setStatusAndRefresh(192);
                } else {
                    AppDownloader.this.startDownload();
                    ThreadUtils2.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            AppDownloader.this.showError(tipMessage);
                        }
                    });
                }

            }
        });
    }

    /**
     * The keys are column names of the download provider. Any exception is swallowed, so a failed
     * enqueue leaves downloadId at its previous value.
     */
    private void startDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(XorStringDecoder.decodeString(new byte[]{}, 162), this.appName);
            values.put(XorStringDecoder.decodeString(new byte[]{}, 241), CipherStringsKt.decodeString(new byte[]{}, 198));
            values.put(XorStringDecoder.decodeString(new byte[]{}, 14), DownloadHelper.getFileName(this.downloadUrl));
            values.put(XorStringDecoder.decodeString(new byte[]{}, 150), 3);
            values.put(CipherStringsKt.decodeString(new byte[]{}, 177), this.downloadUrl);
            this.downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }

    }

    /**
     * Cancels the entry and forgets the URL, then schedules retryTask on a worker thread after
     * 15000 ms, that is fifteen seconds. Each later retry goes through restartDownload until the
     * counter passes four.
     */
    public void abort(int status) {
        this.status = status;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    InstallButtonView button = (InstallButtonView)iterator.next();
                    button.setInstallText(CipherStringsKt.decodeString(new byte[]{}, 149));
                }

                DownloadNotifier.getInstance().dismiss();
            }
        });
        DownloadManager.getInstance().cancel(this.downloadId);
        DownloadHelper.clearUrl(this.downloadUrl);
        ThreadUtils2.postWorkDelayed(this.retryTask, 15000L);
    }

    public boolean isReady() {
        // True for the idle value 190, for any paused status and for any success status.
        return this.status == 190 || Downloads.Impl.isStatusPause(this.status) || Downloads.Impl.isStatusSuccess(this.status);
    }

    /**
     * Needs both a file that DownloadHelper reports as present and a success status in the
     * argument. It is false when adModel or its app info is missing.
     */
    public boolean isDownloadComplete(final int status) {
        boolean downloaded = this.adModel != null && this.adModel.getAppInfo() != null && DownloadHelper.isDownloaded(SdkManager.getInstance().getContext(), this.downloadUrl, adModel.getAppInfo().isDirectDownload());
        return downloaded && Downloads.Impl.isStatusSuccess(status);
    }

    public void install() {
        try {
            // Status 200 and phase 1 are set before anything else, so an exception later in this
            // method still leaves them set.
            this.status = 200;
            final String filePath = DownloadHelper.getFilePath(SdkManager.getInstance().getContext(), this.downloadUrl);
            ThreadUtils2.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Iterator iterator = listeners.iterator();

                    while(iterator.hasNext()) {
                        InstallButtonView button = (InstallButtonView)iterator.next();
                        button.setInstallText(CipherStringsKt.decodeString(new byte[]{}, 21));
                    }

                }
            });
            AdReporter.reportAction(adModel);
            this.phase = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.installApk(SdkManager.getInstance().getContext(), filePath);
            } else {
                this.openUrl(SdkManager.getInstance().getContext(), filePath);
            }

            // Registering the callback and posting the timeout come after the launch. If the
            // launch throws, the catch skips both and no outcome is scheduled.
            DownloadStateManager.getInstance().clear();
            DownloadStateManager.getInstance().register(this.downloadUrl, this.statusCallback);
            this.scheduleTimeout();
        } catch (Exception e) {
        }

    }

    /**
     * The authority is the app's package name plus a fixed suffix. The read grant lets the
     * installer open the content URI, and NEW_TASK is required because SdkManager's context may
     * not be an Activity. setFlags replaces any earlier flags and addFlags then adds the grant.
     */
    public void installApk(Context context, String realPath) {
        Uri uri = ApkUriHelper.getUriForFile(context, context.getPackageName() + XorStringDecoder.decodeString(new byte[]{}, 30), new File(realPath));
        Intent intent = new Intent(CipherStringsKt.decodeString(new byte[]{}, 8));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, CipherStringsKt.decodeString(new byte[]{}, 107));
        context.startActivity(intent);
    }

    /**
     * Every button is set to the progress text unless it already shows one particular text. The
     * percentage uses integer division: 512 of 2048 bytes gives 25. A total of zero or less skips
     * the notification, which also avoids dividing by zero.
     */
    public void updateProgress(final long progress, final long total) {
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    InstallButtonView button = (InstallButtonView)iterator.next();
                    String text = button.getText().toString();
                    if (!CipherStringsKt.decodeString(new byte[]{}, 175).equals(text)) {
                        button.setInstallText(CipherStringsKt.decodeString(new byte[]{}, 205));
                    }
                }

                if (total <= 0) {
                    return;
                }
                long percent = progress * 100L / total;
                DownloadNotifier.getInstance().notifyProgress(percent, appTitle);
            }
        });
    }

    /**
     * Does nothing once isDownloadComplete holds for the current status; the pause request itself
     * runs on the IO thread.
     */
    public void pause() {
        if (!this.isDownloadComplete(this.status)) {
            ThreadUtils2.executeIo(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    DownloadManager.getInstance().pause(downloadId);
                }
            });
        }
    }

    /**
     * Like pause, it skips a completed download. The mode report is sent on the calling thread
     * right after the resume is queued.
     */
    public void resume() {
        if (!this.isDownloadComplete(this.status)) {
            ThreadUtils2.executeIo(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    DownloadManager.getInstance().resume(downloadId);
                }
            });
            AdReporter.reportMode(adModel, mode, deviceInfo);
        }
    }

    /**
     * Resetting the counter gives a later abort a fresh set of four retries.
     */
    public void cancel() {
        this.retryCounter.set(0);
        ThreadUtils2.executeIo(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().dismiss();
            }
        });
    }

    /**
     * Enqueues a brand-new entry through startDownload instead of resuming the old id.
     */
    public void restartDownload() {
        ThreadUtils2.executeIo(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AppDownloader.this.startDownload();
            }
        });
    }

    /**
     * If app info exists and the file is missing, abort(495) hands over to the retry loop.
     * Otherwise all stored download state is cleared, the given status is set, the installer runs
     * only when the network is available, and the download-manager entry is cancelled in every
     * case.
     */
    public void restartWithStatus(int status) {
        if (adModel != null) {
            AdAppInfo2 appInfo = adModel.getAppInfo();
            if (appInfo != null && !DownloadHelper.isDownloaded(SdkManager.getInstance().getContext(),
                    downloadUrl, appInfo.isDirectDownload())) {
                this.abort(495);
                return;
            }
        }
        DownloadHelper.clearAll();
        this.status = status;
        NetworkManager networkManager = NetworkManager.getInstance();
        if (networkManager.isNetworkAvailable()) {
            this.install();
        }
        this.cancel();
    }

    /**
     * Phase 0 lets a later handleInstallResult with a completed download call install() again.
     * Listeners are cleared after the text update is posted, and the posted loop reads the same
     * list.
     */
    private void resetDownload() {
        this.phase = 0;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    InstallButtonView button = (InstallButtonView)iterator.next();
                    button.setInstallText(XorStringDecoder.decodeString(new byte[]{}, 212));
                }

            }
        });
        AdReporter.reportStatus(adModel, 0);
        this.listeners.clear();
        DownloadStateManager.getInstance().remove(this.downloadUrl);
    }

    /**
     * Pre-N path: the URI is built by putting a fixed prefix in front of the raw file path.
     */
    private void openUrl(Context context, String path) {
        Intent intent = new Intent(XorStringDecoder.decodeString(new byte[]{}, 224));
        intent.setDataAndType(Uri.parse(CipherStringsKt.decodeString(new byte[]{}, 34) + path), XorStringDecoder.decodeString(new byte[]{}, 65));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Nothing is shown when the message is empty or no context is available; a fixed suffix is
     * added to the message.
     */
    public void showToast(String message) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context, message + CipherStringsKt.decodeString(new byte[]{}, 191), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same guards as showToast, with a fixed prefix in front of the message.
     */
    public void showError(String message) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context, CipherStringsKt.decodeString(new byte[]{}, 154) + message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Phase 0 with a completed download starts the install; phase 1 runs the same steps as
     * timeoutTask; phase 2 does nothing.
     */
    public void handleInstallResult() {
        if (this.isDownloadComplete(this.status) && this.phase == 0) {
            install();
        } else if (this.phase == 1) {
            this.status = 190;
            ThreadUtils2.removeMainCallbacks(this.timeoutTask);
            DownloadStateManager.getInstance().track(this.downloadUrl);
            if (ClickUtil.canOpenUrl(SdkManager.getInstance().getContext(), this.downloadUrl)) {
                finishInstall();
            } else {
                this.resetDownload();
            }
        }

    }

    /**
     * Null and duplicate buttons are ignored, so each button appears at most once.
     */
    public void addListener(InstallButtonView button) {
        if (button == null){
            return;
        }
        if (this.listeners.contains(button)) {
            return;
        }
        this.listeners.add(button);
    }

    public void removeListener(InstallButtonView button) {
        if (button == null){
            return;
        }
        this.listeners.remove(button);
    }

    public boolean isStatusIdle() {
        return this.status == 190;
    }

    /**
     * Checks run in order: success, error, pause, then downloading (which excludes 190). Example:
     * a success status with phase 1 returns 6. A success status with a phase outside 0 to 2 falls
     * through to 1.
     */
    public int getDisplayState() {
        if (Downloads.Impl.isStatusSuccess(this.status)) {
            if (this.phase == 2) {
                return 7;
            }

            if (this.phase == 1) {
                return 6;
            }

            if (this.phase == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(this.status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(this.status)) {
            return 2;
        } else if (this.status != 190 && Downloads.Impl.isDownloading(this.status)) {
            return 3;
        }

        return 1;
    }

    /**
     * Stores the status, posts the button text to the main thread and sends the status report from
     * the calling thread.
     */
    public void updateStatus(int status) {
        this.status = status;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    InstallButtonView button = (InstallButtonView)iterator.next();
                    button.setInstallText(CipherStringsKt.decodeString(new byte[]{}, 24));
                }

            }
        });
        AdReporter.reportStatus(adModel, deviceInfo);
    }

    /**
     * Each branch acts once until its guard is cleared. Success calls install() behind installing,
     * which is cleared as soon as install() returns. Pause resumes once until setStatusAndRefresh
     * clears pausing. A downloading status pauses once, except when mode is 14. An error status
     * only changes the button text. Any other status starts the task once, and count is stored
     * after startTask has queued its work.
     */
    public void handleStatus(int mode, int count) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!installing.get()) {
                installing.set(true);
                install();
                installing.set(false);
            }

        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pausing.get()) {
                pausing.set(true);
                this.mode = mode;
                resume();
            }

        } else if (Downloads.Impl.isDownloading(status)) {
            if (mode == 14 || this.downloading.get()) {
                return;
            }

            this.downloading.set(true);
            this.pause();
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils2.runOnMain(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = listeners.iterator();

                    while(iterator.hasNext()) {
                        InstallButtonView button = (InstallButtonView)iterator.next();
                        button.setInstallText(XorStringDecoder.decodeString(new byte[]{}, 185));
                    }

                }
            });
        } else {
            if (starting.get()) {
                return;
            }

            starting.set(true);
            this.mode = mode;
            this.startTask();
            this.count = count;
        }

    }

    public void release() {
    }

    /**
     * Sends the start event once, with the mode and count saved by handleStatus.
     */
    public void reportStart() {
        if (reportedStart) {
            return;
        }

        reportedStart = true;
        AdReporter.reportStart(adModel, mode, count, deviceInfo);
    }

    /**
     * Only the first error code is reported; later calls are dropped.
     */
    public void reportError(int errorCode) {
        if (reportedError) {
            return;
        }

        reportedError = true;
        AdReporter.reportEvent(adModel, 0, errorCode, deviceInfo);
    }

    /**
     * Sent once with a fixed code of -1.
     */
    public void reportComplete() {
        if (reportedComplete) {
            return;
        }

        reportedComplete = true;
        AdReporter.reportEvent(adModel, 1, -1, deviceInfo);
    }

    /**
     * Clearing the three guards lets the next handleStatus act again. The posted check uses the
     * argument for 192 but reads the field for the pause test, so it sees whatever status is
     * current when the main thread runs it.
     */
    public void setStatusAndRefresh(final int status) {
        starting.set(false);
        pausing.set(false);
        downloading.set(false);
        this.status = status;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    Iterator iterator = listeners.iterator();

                    while(iterator.hasNext()) {
                        InstallButtonView button = (InstallButtonView)iterator.next();
                        button.setInstallText(XorStringDecoder.decodeString(new byte[]{}, 174));
                    }
                } else if (Downloads.Impl.isStatusPause(AppDownloader.this.status)) {
                    Iterator iterator = listeners.iterator();

                    while(iterator.hasNext()) {
                        InstallButtonView button = (InstallButtonView)iterator.next();
                        button.setInstallText(CipherStringsKt.decodeString(new byte[]{}, 249));
                    }
                }

            }
        });
    }

    /**
     * Phase 2 makes getDisplayState return 7 for a success status. The URL record is cleared on
     * the IO thread, status 1 is reported, and the listeners and the DownloadStateManager entry
     * are dropped so no more updates reach the buttons.
     */
    private void finishInstall() {
        this.phase = 2;
        ThreadUtils2.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    InstallButtonView button = (InstallButtonView)iterator.next();
                    button.setInstallText(CipherStringsKt.decodeString(new byte[]{}, 183));
                }

            }
        });
        ThreadUtils2.executeIo(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadHelper.clearUrl(downloadUrl);
            }
        });
        AdReporter.reportStatus(adModel, 1);
        this.listeners.clear();
        DownloadStateManager.getInstance().remove(this.downloadUrl);
    }
}
