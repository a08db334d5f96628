package analytics.collector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.assets.secure.LogHelper;
import app.assets.secure.PrefsStore;
import app.database.StatsUploader;
import app.task.ExecutorManager;

/**
 * The app's own event collector: it records each event with the time, the common parameters, the
 * account tag and the session tag, and queues it until the stats upload takes it. The queue is kept in
 * the preferences when the game ends, and restored in the next process.
 */
public final class Analytics {
    static final String TAG = "Analytics";
    static final String CACHE_KEY = "stats_event_cache";
    static final String FIRST_LAUNCH_KEY = "stats_first_launch_time";

    private static final Analytics INSTANCE = new Analytics();

    private final List<JSONObject> queue = new ArrayList<>();
    private final Map<String, Object> commonParams = new HashMap<>();
    private final Map<String, Long> pageStarts = new HashMap<>();
    private String tag = "";
    private String sessionTag = "";
    private long startTime;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void initSdk(Application application) {
        init(application);
    }

    /** Takes back the events that the last process kept and did not upload. */
    public void init(Context context) {
        restoreCache();
    }

    public void saveFirstLaunchTime() {
        if (PrefsStore.getLong(FIRST_LAUNCH_KEY, 0) == 0) {
            PrefsStore.putLong(FIRST_LAUNCH_KEY, System.currentTimeMillis());
        }
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void onPageStart(Activity activity) {
        pageStarts.put(activity.getClass().getName(), System.currentTimeMillis());
    }

    /** Records the page with the milliseconds it was shown. */
    public void onPageEnd(Activity activity) {
        Long start = pageStarts.remove(activity.getClass().getName());
        if (start != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", activity.getClass().getName());
            params.put("duration", System.currentTimeMillis() - start);
            record("page", params);
        }
    }

    /** A level event: -1 failed, 0 started, 1 finished. */
    public void recordCustomEvent(int type, String level, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put("message", message);
        record(type < 0 ? "level_fail" : type == 0 ? "level_start" : "level_finish", params);
    }

    /** A crash report. */
    public void recordEvent(String eventId, HashMap<String, Object> params) {
        record(eventId, params);
    }

    /** An event to upload at once. */
    public void recordDbEvent(String eventId, HashMap<String, Object> params) {
        record(eventId, params);
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                StatsUploader.getInstance().upload();
                StatsUploader.getInstance().send();
            }
        });
    }

    public void recordStringEvent(String eventId, HashMap<String, String> params) {
        record(eventId, params);
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    /** The account id that tags the events. */
    public void saveTag(String tag) {
        this.tag = tag;
    }

    public void setCommonParams(Map<String, Object> params) {
        synchronized (commonParams) {
            commonParams.clear();
            commonParams.putAll(params);
        }
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    private void record(String eventId, Map<String, ?> params) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventId);
            event.put("params", new JSONObject(params == null ? new HashMap<String, Object>() : params));
            synchronized (commonParams) {
                event.put("common", new JSONObject(commonParams));
            }
            event.put("tag", tag);
            event.put("session", sessionTag);
            event.put("time", System.currentTimeMillis());
            if (startTime > 0) {
                event.put("since_start", System.currentTimeMillis() - startTime);
            }
            synchronized (queue) {
                queue.add(event);
            }
        } catch (JSONException e) {
            LogHelper.logDebug(TAG, eventId + ": " + e);
        }
    }

    /** The queued events, which leave the queue. */
    public List<JSONObject> takeEvents() {
        synchronized (queue) {
            List<JSONObject> events = new ArrayList<>(queue);
            queue.clear();
            PrefsStore.putString(CACHE_KEY, "[]");
            return events;
        }
    }

    /** Keeps the queued events in the preferences, so that a process that ends loses none. */
    public void flushCache() {
        synchronized (queue) {
            PrefsStore.putString(CACHE_KEY, new JSONArray(queue).toString());
        }
    }

    /** Puts the kept events that are not queued back in front of the queue. */
    public void restoreCache() {
        synchronized (queue) {
            try {
                JSONArray cached = new JSONArray(PrefsStore.getString(CACHE_KEY, "[]"));
                List<JSONObject> restored = new ArrayList<>();
                List<String> queued = new ArrayList<>();
                for (JSONObject event : queue) {
                    queued.add(event.toString());
                }
                for (int i = 0; i < cached.length(); i++) {
                    if (!queued.contains(cached.getJSONObject(i).toString())) {
                        restored.add(cached.getJSONObject(i));
                    }
                }
                queue.addAll(0, restored);
            } catch (JSONException e) {
                LogHelper.logDebug(TAG, CACHE_KEY + ": " + e);
            }
            PrefsStore.putString(CACHE_KEY, "[]");
        }
    }
}
