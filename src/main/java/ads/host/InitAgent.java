package ads.host;

/** Starts an ad platform's SDK from the ad settings; {@link #initialized} once it has. */
public abstract class InitAgent {
    public boolean initialized;

    /** Told of the start; the platform's agents wait for {@link #initialized}. */
    public interface InitCallback {
    }

    public abstract void loadAdSource(ConfigStore configStore, InitCallback callback);
}
