package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import registry.service.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {
    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(context, eventId, params);
    }

    @Override
    public void crashUpload(String tag, HashMap<String, Object> data) {
        AnalyticsManager.getInstance().crashUpload(tag, data);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);

    }

    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void warmUp() {
        // Only makes sure the manager instance exists
        AnalyticsManager.getInstance();
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }
}
