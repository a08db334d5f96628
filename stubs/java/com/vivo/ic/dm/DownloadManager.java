package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vivo "ic dm" download library's manager, which is not published: its start-up state, which the
 * network probe checks (nothing in the app starts the library, so it is never started), and the download records
 * that the ad SDK's app download starts and cancels, each holding the values it was started with, which
 * {@link #find} looks up. It transfers nothing, so nothing reads a record's status: pausing and resuming change
 * nothing.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, ContentValues> records = new LinkedHashMap<>();
    private long nextId = 1;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return false;
    }

    public synchronized long start(ContentValues values) {
        long id = nextId++;
        records.put(id, new ContentValues(values));
        return id;
    }

    public void pause(long id) {
    }

    public void resume(long id) {
    }

    public synchronized void cancel(long id) {
        records.remove(id);
    }

    /** The id of the record started with this value (the download's address), or -1. */
    public synchronized long find(String value) {
        for (Map.Entry<Long, ContentValues> record : records.entrySet()) {
            for (Map.Entry<String, Object> entry : record.getValue().valueSet()) {
                if (value != null && value.equals(entry.getValue())) {
                    return record.getKey();
                }
            }
        }
        return -1;
    }
}
