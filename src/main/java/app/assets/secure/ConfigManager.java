package app.assets.secure;

import android.content.Context;

import app.settings.AppSettings;

/** The app's local config values (the names of the pages that ship as assets), from the app's settings. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The value under {@code key}, or "" when there is none. */
    public String getValue(String key) {
        return AppSettings.getInstance().getText(key);
    }
}
