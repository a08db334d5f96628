/*
 * Runs a repeating background job that logs, restores cached events through ConfigStore, then
 * uploads and sends through StatsUploader. One shared instance owns a single Timer: cancel
 * discards it, and start builds a new one when needed before scheduling.
 */
package analytics.collector;

import java.util.Timer;
import java.util.TimerTask;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import app.config.ConfigStore;
import app.database.StatsUploader;

public class StatsScheduler {

    public static StatsScheduler instance;
    public Timer timer;

    public StatsScheduler() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public static StatsScheduler getInstance() {
        if (instance == null) {
            instance = new StatsScheduler();
        }
        return instance;
    }

    public void cancel() {
        if (timer != null) {
            // A cancelled Timer takes no new tasks, so the field is cleared, letting a later start
            // create a fresh Timer.
            timer.cancel();
            timer = null;
        }
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        // The first run waits one full interval and later runs repeat at that spacing, each
        // counted from the previous run; ConfigStore's seconds become milliseconds, so 30 becomes
        // 30000.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This body runs on the Timer's own thread, so these calls happen in order, away
                // from the caller's thread.
                LogHelper.logWithStack( XorStringDecoder.decodeString(new byte[]{}, 0xaf),  CipherStringsKt.decodeString(new byte[]{}, 0x3b));
                ConfigStore.getInstance().restoreCachedEvents();
                StatsUploader.getInstance().upload();
                StatsUploader.getInstance().send();
            }
        }, ConfigStore.getInstance().getUploadIntervalSeconds() * 1000, ConfigStore.getInstance().getUploadIntervalSeconds() * 1000);
    }
}
