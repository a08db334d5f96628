package ad.view.helper;

import android.content.Context;

import com.vivo.mobilead.manager.SdkManager;

/**
 * Starts the vivo ad SDK with the app's vivo app id, records when, and tells the one waiting for it.
 */
public class AdInitializer {
    private static final AdInitializer INSTANCE = new AdInitializer();

    private volatile boolean initSuccess;
    private long initTime;
    private InitCallback2 initCallback;

    /** Told once the SDK has started. */
    public interface InitCallback2 {
        void onSuccess();
    }

    public static AdInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        SdkManager.getInstance().init(context, appId);
        initTime = System.currentTimeMillis();
        initSuccess = true;
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitCallback(InitCallback2 initCallback) {
        this.initCallback = initCallback;
    }
}
