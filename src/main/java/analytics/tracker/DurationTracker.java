/*
 * Accumulates elapsed time in whole seconds across pause and resume cycles and persists running
 * totals through PrefsStore. startTiming and onResume stamp startTime, and updateDuration and
 * onPause add the seconds since that stamp to the counters. The total and stored counters always
 * grow. The today counter grows only when a stored date string equals today's formatted date. The
 * recent counter grows only when a stored start time lies within the last 24 hours.
 */
package analytics.tracker;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.assets.secure.PrefsStore;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DurationTracker {

    /**
     * Counters are in seconds; todayDuration, recentDuration and storedDuration are written to
     * PrefsStore when they change, totalDuration stays in memory only.
     */
    public long todayDuration;

    public long recentDuration;

    public long totalDuration;

    public long storedDuration;

    /**
     * Milliseconds from Utils.currentTimeMillis; while it is 0 or below, updateDuration adds
     * nothing.
     */
    public long startTime;

    public final String getDateString() {
        // Formats the current time with a pattern from decodeString and Locale.CHINA;
        // isRecordedToday compares this text with the stored date.
        SimpleDateFormat sdf =
                new SimpleDateFormat(CipherStringsKt.decodeString(new byte[]{},167), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public boolean isRecordedToday() {
        String lastDate = PrefsStore.getString(
                XorStringDecoder.decodeString(new byte[]{},120), "");
        // An absent entry reads as the default "".
        return lastDate.equals(getDateString());
    }

    // True when less than a day has passed since the stored time
    public boolean isWithinDay() {
        // 86,400,000 ms.
        long day = 24 * 60 * 60 * 1000;
        long trackStartTime = PrefsStore.getLong(
                CipherStringsKt.decodeString(new byte[]{},36), 0);
        long diff = System.currentTimeMillis() - trackStartTime;
        // Requiring diff > 0 rejects a stored time in the future; an absent entry reads as 0,
        // giving a diff far above one day, so the result is false.
        return diff > 0 && diff <= day;
    }

    /**
     * Does nothing; SessionTracker.onActivityDestroy calls it.
     */
    public void onFinish() {
    }

    public void onPause() {
        updateDuration();
    }

    public void onResume() {
        startTiming();
    }

    // Adds the seconds elapsed since the last start to the counters and restarts timing
    public void updateDuration() {
        if (startTime > 0) {
            long now = Utils.currentTimeMillis();
            // Integer division truncates, e.g. startTime 10,000 and now 12,500 give 2 s; the 500
            // ms remainder is dropped because startTime is reset below even when duration is 0.
            long duration = (now - startTime) / 1000;
            if (duration > 0) {
                totalDuration += duration;
                storedDuration += duration;
                PrefsStore.putLong(
                        XorStringDecoder.decodeString(new byte[]{},225), storedDuration);
                if (isRecordedToday()) {
                    todayDuration += duration;
                    PrefsStore.putLong(
                            XorStringDecoder.decodeString(new byte[]{},197), todayDuration);
                }
                if (isWithinDay()) {
                    recentDuration += duration;
                    PrefsStore.putLong(
                            CipherStringsKt.decodeString(new byte[]{},149), recentDuration);
                }
            }
            // Restarting from now makes the next call count only time after this one, so repeated
            // calls never count the same interval twice.
            startTime = Utils.currentTimeMillis();
        }
    }

    public void startTiming() {
        startTime = Utils.currentTimeMillis();
    }
}
