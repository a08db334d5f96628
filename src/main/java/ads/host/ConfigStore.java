package ads.host;

import app.settings.AppSettings;

/**
 * The ad platform's start settings, from the app's ad config file, and the ad settings of the app's settings.
 */
public class ConfigStore {
    private final String vivoAppId;

    public ConfigStore(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    /** An ad setting of the app's settings file, or "". */
    public static String getString(String key) {
        return AppSettings.getInstance().getText(key);
    }

    public String getVivoAppId() {
        return vivoAppId;
    }
}
