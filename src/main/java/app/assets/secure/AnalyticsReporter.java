/*
 * Forwards an event id and its string map unchanged to AdReporter.reportEvent with the given
 * context.
 */
package app.assets.secure;

import android.content.Context;

import java.util.HashMap;

public class AnalyticsReporter {

    public static void report(Context context, String eventId, HashMap<String, String> data) {
        AdReporter.reportEvent(context, eventId, data);
    }
}
