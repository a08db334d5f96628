package registry.services;

/** A process-wide service that is told when the game activity's configuration changes. */
public interface ProcessService {
    void onConfigChanged();
}
