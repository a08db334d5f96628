package app.assets.secure;

import android.content.Context;

import java.util.HashMap;

public class AnalyticsReporter {

    public static void report(Context context, String sid, HashMap<String, String> data) {
        AdReporter.reportX2Data(context, sid, data);
    }
}
