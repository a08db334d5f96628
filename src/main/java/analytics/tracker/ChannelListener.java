/*
 * Defines what a channel class must implement to be created by name and driven by SdkManager. It
 * needs a start with a context, two pay forms, four lifecycle hooks, an activity-result hook and
 * three event forms.
 */
package analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** A channel that {@link SdkManager} hands the lifecycle, the pays and the game's events to. */
public abstract class ChannelListener {
    /**
     * SdkManager.init ignores the boolean result.
     */
    public abstract boolean init(Context context);

    public abstract void pay(double income, double price, int priceLevel);

    public abstract void pay(double income, String ware, int channelId, double price, int priceLevel);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The only event form SdkManager calls. The map it passes is never null.
     */
    public abstract void event(Context context, String eventId, HashMap<String, String> data);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId);
}
