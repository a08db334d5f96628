/*
 * Adapts the AnalyticsService interface onto the Analytics singleton. Every method calls
 * Analytics.getInstance() on each use and passes its arguments straight through, adding no state,
 * checks or error handling of its own. Because nothing is cached here, any required call order is
 * set by Analytics rather than by this class.
 */
package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.plugins.core.Analytics;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import registry.service.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {
    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        Analytics.getInstance().event(context, eventId, params);
    }

    @Override
    public void crashUpload(String tag, HashMap<String, Object> data) {
        Analytics.getInstance().crashUpload(tag, data);
    }

    /**
     * Both arguments are forwarded as given; the context is passed separately and is not derived
     * from the application.
     */
    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        Analytics.getInstance().applicationAttachBaseContext(application, context);

    }

    @Override
    public void init(Context context) {
        Analytics.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        Analytics.getInstance().applicationOnCreate(application);
    }

    /**
     * Each activity callback in this class forwards one Activity to the matching Analytics
     * lifecycle method.
     */
    @Override
    public void activityOnResume(Activity activity) {
        Analytics.getInstance().activityOnResume(activity);
    }

    @Override
    public void warmUp() {
        // Only makes sure the manager instance exists
        Analytics.getInstance();
    }

    @Override
    public void activityOnPause(Activity activity) {
        Analytics.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        Analytics.getInstance().activityOnCreate(activity);
    }
}
