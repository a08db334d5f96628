package app.bridge.config;

import java.util.Calendar;

import app.assets.secure.PrefsStore;
import registry.quota.QuotaTracker;

/**
 * The pay module's {@link QuotaTracker}: this month's paid total in the app's store, under a key of the month,
 * so that a new month starts from 0.
 */
public class QuotaTrackerImpl implements QuotaTracker {
    @Override
    public int getCount() {
        return PrefsStore.getInt(monthKey(), 0);
    }

    @Override
    public void recordMode(int amount) {
        PrefsStore.putInt(monthKey(), getCount() + amount);
    }

    private static String monthKey() {
        Calendar now = Calendar.getInstance();
        return "paid_total_" + now.get(Calendar.YEAR) + "_" + now.get(Calendar.MONTH);
    }
}
