package app.storage.bootstrap;

import app.analytics.SdkManager;
import app.assets.secure.PrefsHelper;

/**
 * Sets up the app's key-value storage once, before the launch flow reads or writes it.
 */
public final class StorageBootstrap {
    private static StorageBootstrap instance;

    private StorageBootstrap() {
        PrefsHelper.init(SdkManager.getSharedInstance().getContext());
    }

    public static synchronized StorageBootstrap getInstance() {
        if (instance == null) {
            instance = new StorageBootstrap();
        }
        return instance;
    }
}
