package app.settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.analytics.SdkManager;
import app.assets.secure.LogHelper;

/**
 * The app's settings, read once from the {@code settings.properties} asset that ships with the app.
 */
public final class AppSettings {
    static final String FILE = "settings.properties";

    private static AppSettings instance;

    private final Properties settings = new Properties();

    private AppSettings() {
        try (InputStream in = SdkManager.getSharedInstance().getContext().getAssets().open(FILE)) {
            settings.load(in);
        } catch (IOException e) {
            LogHelper.logDebug(AppSettings.class.getSimpleName(), FILE + ": " + e);
        }
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /** The setting under {@code key}, or "" when there is none. */
    public String getText(String key) {
        return getSettingOr(key, "");
    }

    /** The setting under {@code key}, or {@code def} when there is none. */
    public String getSettingOr(String key, String def) {
        return settings.getProperty(key, def);
    }
}
