/*
 * Forwards three calls to other singletons: start begins the StatsScheduler, addListener registers
 * an error callback with StatsUploader, and reportEvent passes an event id and its string params
 * on to Analytics.
 */
package app.startup;

import java.util.HashMap;

import analytics.collector.StatsScheduler;
import analytics.collector.Analytics;
import app.database.StatsUploader;
import app.sync.ErrorCallback;

/**
 * Starts the stats upload, and reports the play-time tracker's events to the collector.
 */
public final class StartupManager {
    /**
     * Created eagerly when the class loads; it holds no state of its own.
     */
    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventId, HashMap<String, String> params) {
        Analytics.getInstance().recordStringEvent(eventId, params);
    }

    public void start() {
        StatsScheduler.getInstance().start();
    }

    public void addListener(ErrorCallback callback) {
        StatsUploader.getInstance().addListener(callback);
    }
}
