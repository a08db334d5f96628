/*
 * Keeps a time base taken from SntpClient requests and then advanced with the elapsed-realtime
 * clock. syncTime posts a task to ExecutorManager that tries each entry of servers in order and,
 * on the first success, records the wall time adjusted by the client's clock offset together with
 * the elapsed realtime at that moment. now() adds the time elapsed since that point to the
 * recorded base, or falls back to the device clock while baseElapsed is still 0.
 */
package app.assets.secure;

import android.os.SystemClock;

import com.sztz.agh.xxy.wqe.SntpClient;

import java.util.Date;

import app.crypto.strings.CipherStringsKt;
import app.task.ExecutorManager;

public class TimeSync {
    public static TimeSync sInstance;

    /**
     * Empty by default, so syncTime queries nothing until this array is filled.
     */
    public String[] servers = {};

    public long baseTime;
    public long baseElapsed;
    public boolean synced = false;

    public static String TAG = "DNTimeUtils";

    public static long setBaseTime(TimeSync timeSync, long time) {
        timeSync.baseTime = time;
        return time;
    }

    public static long setBaseElapsed(TimeSync timeSync, long elapsed) {
        timeSync.baseElapsed = elapsed;
        return elapsed;
    }

    public static String[] getServers(TimeSync timeSync) {
        return timeSync.servers;
    }

    public static TimeSync getInstance() {
        if (sInstance == null) {
            sInstance = new TimeSync();
        }
        return sInstance;
    }


    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();

                for (String domain : servers) {
                    if (client.requestTime(domain, 30000)) {
                        // Computed only for the debug message below; nothing stores it.
                        long values = (client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference()) / 1000;

                        LogHelper.logDebug(TAG, CipherStringsKt.decodeString(new byte[]{}, 13) + values);

                        setBaseElapsed(TimeSync.this, SystemClock.elapsedRealtime());
                        setBaseTime(TimeSync.this, System.currentTimeMillis() + client.getClockOffset());
                        synced = true;
                        break;
                    }
                }

            }
        });
    }

    public Date now() {
        long rt = SystemClock.elapsedRealtime();
        if (baseElapsed == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + rt);
        }

        // E.g. a sync at elapsed 5000 with baseTime T makes now() at elapsed 8000 return T + 3000,
        // unaffected by later wall-clock changes.
        return new Date((rt - baseElapsed) + baseTime);
    }

}
