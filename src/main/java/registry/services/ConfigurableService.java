package registry.services;

/** A service that is told when the game activity's configuration changes. */
public interface ConfigurableService {
    void onConfigChanged();
}
