/*
 * Holds the channels created by reflection from a comma-separated setting of class names.
 * Lifecycle calls and behaviour events go to each channel in list order, alongside SessionTracker.
 * The calls depend on their order: attach fills the list and stores the context, application
 * create registers a DurationTracker under key 0, init starts the channels and the tracker once,
 * and the activity callbacks follow. Calling init before attach would start no channels and pass a
 * null context.
 */
package analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.assets.secure.LogHelper;
import app.settings.AppSettings;

/**
 * The analytics SDK's core: it loads the channels that the settings name ({@code analytics_channels}),
 * hands them the lifecycle and the game's behaviour events, counts the events, and times the play
 * through the {@link SessionTracker}.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private final List<ChannelListener> channels = new ArrayList<>();
    private Context context;
    private boolean started;
    private boolean timing;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        context = application;
        // A second attach keeps the channels already built, so each class is instantiated once,
        // but the context is still replaced.
        if (!channels.isEmpty()) {
            return;
        }
        // Each name is trimmed, so "a.B, c.D" works. An empty name fails the class lookup and is
        // only logged.
        for (String name : AppSettings.getInstance().getText("analytics_channels").split(",")) {
            try {
                // Each class needs an accessible no-argument constructor. A missing class, a
                // missing constructor or a class that is not a ChannelListener is logged and
                // skipped, so the other channels still load.
                channels.add((ChannelListener) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                LogHelper.logDebug(SdkManager.class.getSimpleName(), name + ": " + e);
            }
        }
    }

    public void applicationOnCreate(Application application) {
        SessionTracker.instance().trackers.put(0, new DurationTracker());
    }

    /** Starts the channels and the stats upload, once. */
    public void init() {
        // The started flag turns repeat calls into no-ops, so channels are never initialised
        // twice.
        if (started) {
            return;
        }
        started = true;
        for (ChannelListener channel : channels) {
            channel.init(context);
        }
        SessionTracker.instance().init();
    }

    public void activityOnCreate(Activity activity) {
        for (ChannelListener channel : channels) {
            channel.onCreate(activity);
        }
        // Timing starts only with the first activity created; later activities just get the
        // channel calls.
        if (!timing) {
            timing = true;
            SessionTracker.instance().startAll();
        }
    }

    public void activityOnResume(Activity activity) {
        for (ChannelListener channel : channels) {
            channel.onResume(activity);
        }
        SessionTracker.instance().resumeAll();
    }

    public void activityOnPause(Activity activity) {
        for (ChannelListener channel : channels) {
            channel.onPause(activity);
        }
        SessionTracker.instance().pauseAll();
    }

    public void activityOnDestroy(Activity activity) {
        for (ChannelListener channel : channels) {
            channel.onDestroy(activity);
        }
        SessionTracker.instance().onActivityDestroy(activity);
    }

    /** Counts the event and hands it to the channels. */
    public void keyBehaviorEvent(String eventId, HashMap<String, String> params) {
        // A null map is replaced by an empty one before counting, so PrefsHelper and every channel
        // get the same non-null map object.
        HashMap<String, String> values = params == null ? new HashMap<String, String>() : params;
        PrefsHelper.getInstance().dispatchEvent(eventId, values);
        for (ChannelListener channel : channels) {
            channel.event(context, eventId, values);
        }
    }
}
