package ads.host;

/**
 * The ad platform's start settings, from the app's ad config file.
 */
public class ConfigStore {
    private final String vivoAppId;

    public ConfigStore(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }
}
