package app.assets.secure;

import android.content.Context;

import com.talmetec.plugins.core.Analytics;

import java.util.HashMap;

/** Reports the ad layer's data as analytics events. */
public final class AdReporter {
    private AdReporter() {
    }

    public static void reportEvent(Context context, String eventId, HashMap<String, String> data) {
        Analytics.getInstance().event(context, eventId, data);
    }
}
