package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vivo "ic dm" download library's manager, which is not published: its start-up state, which the
 * network probe checks, and the download records that the ad SDK's app download starts, pauses, resumes and
 * cancels (each record holds the values it was started with and its status code, see {@link Downloads.Impl}).
 * It transfers nothing itself.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private Context context;
    private final Map<Long, ContentValues> records = new LinkedHashMap<>();
    private final Map<Long, Integer> statuses = new LinkedHashMap<>();
    private long nextId = 1;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    public synchronized long start(ContentValues values) {
        long id = nextId++;
        records.put(id, new ContentValues(values));
        statuses.put(id, Downloads.Impl.STATUS_PENDING);
        return id;
    }

    public synchronized void pause(long id) {
        if (statuses.containsKey(id)) {
            statuses.put(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public synchronized void resume(long id) {
        if (statuses.containsKey(id)) {
            statuses.put(id, Downloads.Impl.STATUS_RUNNING);
        }
    }

    public synchronized void cancel(long id) {
        records.remove(id);
        statuses.remove(id);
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
