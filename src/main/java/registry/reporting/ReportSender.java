package registry.reporting;

import android.content.Context;

import java.util.HashMap;

/** Sends the app's reports: events, and logs with their values. */
public interface ReportSender {
    void send(Context context, String eventId, HashMap<String, String> params);

    void logEventWithParams(String tag, HashMap<String, Object> data);
}
