package app.config;

import analytics.collector.Analytics;
import app.settings.AppSettings;

/**
 * The stats upload's settings, and the events it keeps between processes.
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /** Seconds between two uploads ({@code stats_upload_interval} in the settings). */
    public int getUploadIntervalSeconds() {
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("stats_upload_interval", "30"));
    }

    public void restoreCachedEvents() {
        Analytics.getInstance().restoreCache();
    }
}
