package ads.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The ad module's lifecycle hub: when the app starts, the ad layer reads its positions and starts its
 * platform, so the ad SDK is ready before the game's first ad. The platform follows the activities itself
 * (VivoAdManager2's lifecycle callbacks), so the other events need nothing here.
 */
public class AdHost {
    private static final AdHost INSTANCE = new AdHost();

    public static AdHost obtain() {
        return INSTANCE;
    }

    public void init() {
        AdManager.getManager().start();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void forwardActivityDestroy(Activity activity) {
    }

    /** A slot that is done: its request's listener leaves the ad events' dispatcher. */
    public void removeListener(AdSlot slot) {
        PayOptions.getDispatcher().removeListener(slot.getAdParam());
    }
}
