package app.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import analytics.collector.Analytics;
import app.net.http.HttpHelper;
import app.net.http.HttpResult;
import app.settings.AppSettings;
import app.sync.ErrorCallback;

/**
 * Uploads the collector's events to the stats server ({@code stats_upload_url} in the settings).
 */
public final class StatsUploader {
    private static final StatsUploader INSTANCE = new StatsUploader();

    private final List<JSONObject> pending = new ArrayList<>();
    private final List<ErrorCallback> listeners = new ArrayList<>();

    public static StatsUploader getInstance() {
        return INSTANCE;
    }

    /** Takes the collector's queued events into the batch that {@link #send()} posts. */
    public synchronized void upload() {
        pending.addAll(Analytics.getInstance().takeEvents());
    }

    /** Posts the batch; it stays for the next time when the server does not take it. */
    public synchronized void send() {
        if (pending.isEmpty()) {
            return;
        }
        HttpResult result = new HttpHelper().postString(
                AppSettings.getInstance().getText("stats_upload_url"), new JSONArray(pending).toString());
        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            pending.clear();
        } else {
            for (ErrorCallback listener : listeners) {
                listener.onError(result.getStatusCode() + " " + result.getBody());
            }
        }
    }

    public synchronized void addListener(ErrorCallback listener) {
        listeners.add(listener);
    }
}
