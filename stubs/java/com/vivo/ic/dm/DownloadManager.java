package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;

import com.vivo.ic.dm.netprobe.NetworkProbe;
import com.vivo.mobilead.download.DownloadHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vivo "ic dm" download library's manager, which is not published. {@link #init} starts it with
 * the listener of its reports (and starts its network probe). {@link #start} fetches the address that the values
 * hold (the ad SDK's keys are hidden and equal, so the one value left is the last put, the address) on its own
 * thread into the file {@link DownloadHelper#getFilePath} names, and reports the start, the progress, and the end
 * with a {@link Downloads.Impl} status: 200, the HTTP error code, or 495 when the transfer fails. {@link #pause}
 * holds the transfer (status 193), {@link #resume} goes on with it (192), {@link #cancel} stops it and drops its
 * record.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, Record> records = new LinkedHashMap<>();
    private long nextId = 1;
    private Context context;
    private Listener listener;

    /** What the library tells of each download, by its address. */
    public interface Listener {
        void onStart(String url);

        void onProgress(String url, long bytes, long total);

        /** Running (192) or paused (193). */
        void onStatus(String url, int status);

        /** Success (200) or an error status. */
        void onEnd(String url, int status);
    }

    private static final class Record {
        final String url;
        boolean paused;
        boolean cancelled;

        Record(String url) {
            this.url = url;
        }
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        NetworkProbe.getInstance().ensureStarted(context);
    }

    public synchronized boolean isInit() {
        return listener != null;
    }

    public synchronized long start(ContentValues values) {
        long id = nextId++;
        Object url = values.valueSet().iterator().next().getValue();
        Record record = new Record(String.valueOf(url));
        records.put(id, record);
        new Thread(() -> transfer(record), "ic-dm-" + id).start();
        return id;
    }

    private void transfer(Record record) {
        listener.onStart(record.url);
        int status = 200;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(record.url).openConnection();
            int code = connection.getResponseCode();
            if (code != 200) {
                status = code;
            } else {
                long total = connection.getContentLengthLong();
                long bytes = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(DownloadHelper.getFilePath(context, record.url))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1 && awaitRunning(record); ) {
                        out.write(buffer, 0, n);
                        bytes += n;
                        listener.onProgress(record.url, bytes, total);
                    }
                }
            }
            connection.disconnect();
        } catch (IOException | InterruptedException e) {
            status = 495;
        }
        synchronized (this) {
            if (record.cancelled) {
                return;
            }
        }
        listener.onEnd(record.url, status);
    }

    /** Waits while the download is paused; false once it is cancelled. */
    private synchronized boolean awaitRunning(Record record) throws InterruptedException {
        while (record.paused && !record.cancelled) {
            wait();
        }
        return !record.cancelled;
    }

    public void pause(long id) {
        changeState(id, true, 193);
    }

    public void resume(long id) {
        changeState(id, false, 192);
    }

    private void changeState(long id, boolean paused, int status) {
        Record record;
        synchronized (this) {
            record = records.get(id);
            if (record == null) {
                return;
            }
            record.paused = paused;
            notifyAll();
        }
        listener.onStatus(record.url, status);
    }

    public synchronized void cancel(long id) {
        Record record = records.remove(id);
        if (record != null) {
            record.cancelled = true;
            notifyAll();
        }
    }

    /** The id of the record started with this value (the download's address), or -1. */
    public synchronized long find(String value) {
        for (Map.Entry<Long, Record> record : records.entrySet()) {
            if (record.getValue().url.equals(value)) {
                return record.getKey();
            }
        }
        return -1;
    }
}
