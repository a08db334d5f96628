/*
 * Lets an analytics module also serve as the app's ReportSender. The two ReportSender methods
 * default to event and crashUpload, so an implementation writes only the analytics methods, and
 * ServiceRegistry can store it in reportSender.
 */
package registry.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import registry.reporting.ReportSender;

/** The analytics module: events, crash reports, and the application's and activities' lifecycle. */
public interface AnalyticsService extends ReportSender {
    void event(Context context, String eventId, HashMap<String, String> params);

    void crashUpload(String tag, HashMap<String, Object> data);

    void applicationAttachBaseContext(Application application, Context context);

    void init(Context context);

    void applicationOnCreate(Application application);

    void activityOnResume(Activity activity);

    void warmUp();

    void activityOnPause(Activity activity);

    void activityOnCreate(Activity activity);

    /**
     * Passes its arguments unchanged to event; logEventWithParams does the same with crashUpload.
     */
    @Override
    default void send(Context context, String eventId, HashMap<String, String> params) {
        event(context, eventId, params);
    }

    @Override
    default void logEventWithParams(String tag, HashMap<String, Object> data) {
        crashUpload(tag, data);
    }
}
