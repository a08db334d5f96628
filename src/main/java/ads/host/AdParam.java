/*
 * Holds one ad request: a map of its position's settings, a map of extras written back during its
 * life, a numeric state and the last error text. The life-cycle methods first set the state, then
 * pass an AdEvent through the private event method, which logs it and hands it to
 * AdManager.onAdEvent with this request. Many public methods are aliases that route into a few
 * core ones, such as onFailed or reportEvent. The static helpers only log events that have no
 * request, except reportUrls, which sends one event to AdManager.track for each URL of a list.
 */
package ads.host;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.assets.secure.LogHelper;

/**
 * One ad request and its state: the settings of its ad position (params, from the app's ad config), the
 * extras its views write back, and the events of its life (ready, shown, clicked, closed, failed), which the
 * ad manager hands on to the game.
 */
public class AdParam {
    /** The status of an ad that was shown to its end. */
    public static final int SPECIAL_STATUS = 1;

    private static final String TAG = "AdParam";
    /**
     * A counter shared by all requests. The public constructor pre-increments it, so the first
     * request gets id 1 and later ones get 2, 3 and so on within one process.
     */
    private static int lastId;

    /** What happened to an ad. */
    public enum AdEvent {
        /**
         * The instance methods here send only READY, SHOW, CLICK, CLOSE and FAILED. The static
         * helpers accept any value.
         */
        IMPRESSION, CLICK, VIDEO, NO_TYPE, LOAD_FAILED, FAILED, READY, SHOW, FAIL, SKIP, ERROR, CLOSE, AD_INVALID
    }

    /** Told when the ad's view is dismissed. */
    public interface AdCloseListener {
        void onViewDismissed();
    }

    /**
     * Fixed for the object's life. It is also the fallback of getAdId when the ad_id setting is
     * missing or not a number.
     */
    private final int id;
    /**
     * The map passed to the constructor, kept by reference. Changes through putParam and changes
     * the caller makes to that map are seen on both sides, and getParamMap hands out the same map.
     */
    private final HashMap<String, String> params;
    /**
     * Starts empty for each request. updateFrom merges another request's extras into it, and
     * getReportExtra turns it into a JSON object.
     */
    private final HashMap<String, String> extras = new HashMap<>();
    private int state;
    private int nextIndex = -1;
    private boolean exposed;
    /**
     * Stays empty until onFailed or reportError writes the stage, code, error code and message
     * joined by single spaces.
     */
    private String errorInfo = "";
    /**
     * Optional. When it is set, dismiss calls it before onFinish.
     */
    private AdCloseListener closeHandler;

    public AdParam(HashMap<String, String> params) {
        // Takes the next id from the shared counter before delegating. For example, with lastId at
        // 4 this request gets id 5.
        this(++lastId, params);
    }

    /**
     * Uses the given id as it is and does not advance lastId.
     */
    AdParam(int id, HashMap<String, String> params) {
        this.id = id;
        this.params = params;
    }

    public int getId() {
        return id;
    }

    // The ad position's settings.

    /** A setting of the position, or null when it has none. */
    public String getParam(String key) {
        return params.get(key);
    }

    /** A setting of the position, or "". */
    public String getParamValue(String key) {
        String value = params.get(key);
        // A missing setting maps to "", so callers can concatenate or test for emptiness without a
        // null check.
        return value == null ? "" : value;
    }

    public String getConfigValue(String key) {
        return getParamValue(key);
    }

    public int getIntParam(String key) {
        // A missing or non-numeric value gives -1, because getParamValue turns null into "" and
        // toInt falls back when parsing fails.
        return toInt(getParamValue(key), -1);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public HashMap<String, String> getParamMap() {
        return params;
    }

    public String getAdKey() {
        return getParamValue("key");
    }

    public void setKey(String key) {
        putParam("key", key);
    }

    public String getAdType() {
        return getParamValue("type");
    }

    /** The kind of view a native ad of this position shows in. */
    public String getType() {
        return getParamValue("view_type");
    }

    public String getAdCode() {
        return getParamValue("code");
    }

    public String getCodeId() {
        return getAdCode();
    }

    public String getAppId() {
        return getParamValue("app_id");
    }

    public String getAdName() {
        return getParamValue("name");
    }

    public String getDisplayName() {
        // Key "k1" and type "banner" give "k1/banner". A missing setting leaves its side empty, as
        // in "/banner".
        return getAdKey() + "/" + getAdType();
    }

    public String getPlatform() {
        return getParamValue("platform");
    }

    public String getAdSource() {
        return getParamValue("source");
    }

    public String getSource() {
        return getAdSource();
    }

    public String getChannel() {
        return getParamValue("channel");
    }

    public String getUnitId() {
        return getParamValue("unit_id");
    }

    public void setAdUnitId(String unitId) {
        putParam("unit_id", unitId);
    }

    public int getAdId() {
        // Uses the ad_id setting when it parses as an int, otherwise this request's own id. For
        // example, " 12 " gives 12 after trimming, and "abc" gives the id.
        return toInt(getParamValue("ad_id"), id);
    }

    public String getContainerId() {
        return getParamValue("container");
    }

    public String getAdPosition() {
        return getParamValue("position");
    }

    public String getPosition() {
        return getAdPosition();
    }

    public String getPosInfo() {
        return getParamValue("pos_info");
    }

    public String getAdStyle() {
        return getParamValue("style");
    }

    public String getDisplayMode() {
        return getParamValue("display_mode");
    }

    public int getLayoutType() {
        // A missing or non-numeric value reads as 0 here, and the same holds in getStyleType and
        // getOpenType.
        return toInt(getParamValue("layout_type"), 0);
    }

    public int getStyleType() {
        return toInt(getParamValue("style_type"), 0);
    }

    public int getOpenType() {
        return toInt(getParamValue("open_type"), 0);
    }

    public String getCloseAlign() {
        return getParamValue("close_align");
    }

    public boolean isFullScreen() {
        // Only the exact string "1" counts, so "true" or " 1" give false.
        return "1".equals(getParamValue("full_screen"));
    }

    /** The tracking URLs of an event kind, from the JSON list of the params. */
    public List<String> getTrackingUrls(String kind) {
        List<String> urls = new ArrayList<>();
        try {
            // An empty or missing setting is parsed as "[]" and gives an empty list. A value that
            // is not a JSON array is logged and also gives an empty list.
            JSONArray array = new JSONArray(TextUtils.isEmpty(getParamValue(kind)) ? "[]" : getParamValue(kind));
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.optString(i));
            }
        } catch (JSONException e) {
            LogHelper.logDebug(TAG, kind + ": " + e);
        }
        return urls;
    }

    /** What the views wrote back. */

    public String getExtra(String key) {
        String value = extras.get(key);
        // A missing extra reads as "", so getIntExtra gives 0 for it.
        return value == null ? "" : value;
    }

    public int getIntExtra(String key) {
        return toInt(getExtra(key), 0);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getReportExtra() {
        // Values stay strings in the output; for example, extras {w=320} give {"w":"320"}.
        return new JSONObject(extras).toString();
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Takes the state and extras of the same ad loaded again. */
    public void updateFrom(AdParam other) {
        // The other request's state replaces this one's, while its extras are merged in: keys
        // present in the other request overwrite these, and keys found only here stay. Params are
        // not copied.
        state = other.state;
        extras.putAll(other.extras);
    }

    // The ad's life: 0 new, 1 loading, 2 loaded, 3 shown, 4 closed, -1 failed.

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void prepare() {
        // Only marks the request as loading. Unlike refresh, no load is started here, and load
        // does the same.
        state = 1;
    }

    public void load() {
        state = 1;
    }

    public void refresh() {
        state = 1;
        // The state is set to 1 before AdManager.loadAd is called with this request.
        AdManager.getManager().loadAd(this);
    }

    public int getNextIndex() {
        return nextIndex;
    }

    /** Loads the next ad of the position's list after a failure. */
    public void loadNext(String reason, String message) {
        // Goes through onFailed with an empty code and error code, so the state becomes -1 and
        // FAILED is sent. For example, "timeout" and "msg" give the errorInfo "timeout   msg",
        // with three spaces from the two empty parts.
        onFailed(reason, "", "", message);
    }

    public void markLoaded() {
        state = 2;
    }

    public void markExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setCloseHandler(AdCloseListener closeHandler) {
        this.closeHandler = closeHandler;
    }

    public void onLoadSuccess() {
        // markLoaded runs first, so the state is already 2 when READY reaches AdManager.
        markLoaded();
        event(AdEvent.READY, "");
    }

    public void notifyLoaded() {
        // Sends READY without changing the state, unlike onLoadSuccess.
        event(AdEvent.READY, "");
    }

    public void onReady() {
        onLoadSuccess();
    }

    public void onContentReady(app.ads.nativead.NativeAdContent content) {
        // Marks the request loaded, then gives the content to AdManager.onContentReady instead of
        // sending a READY event.
        markLoaded();
        AdManager.getManager().onContentReady(this, content);
    }

    public void onShow() {
        // State 3 is set before the SHOW event is sent.
        state = 3;
        event(AdEvent.SHOW, "");
    }

    public void onExposed() {
        // Sets the exposed flag, then goes through onShow, so state 3 and the SHOW event follow.
        exposed = true;
        onShow();
    }

    public void onClick() {
        event(AdEvent.CLICK, "");
    }

    public void onAdClick() {
        onClick();
    }

    public void onFinish() {
        // State 4 is set before the CLOSE event is sent.
        state = 4;
        event(AdEvent.CLOSE, "");
    }

    public void reportClose() {
        onFinish();
    }

    /** The ad's view is gone. */
    public void dismiss() {
        // The listener is told first, then onFinish sets state 4 and sends CLOSE. With no
        // listener, only the onFinish step happens.
        if (closeHandler != null) {
            closeHandler.onViewDismissed();
        }
        onFinish();
    }

    public void release() {
        // Asks AdManager to drop this request. recycle makes the same call.
        AdManager.getManager().removeAdParam(this);
    }

    public void recycle() {
        release();
    }

    public void onFailed(String stage, String code, String errorCode, String message) {
        // The state and errorInfo are set before FAILED is sent, and errorInfo becomes the event's
        // message. For example, stage "load", code "2", error code "40001" and message "no fill"
        // give "load 2 40001 no fill".
        state = -1;
        errorInfo = stage + " " + code + " " + errorCode + " " + message;
        event(AdEvent.FAILED, errorInfo);
    }

    public void onAdFailed(String stage, String code, String errorCode, String message) {
        onFailed(stage, code, errorCode, message);
    }

    public void onAdError(String stage, String code, String errorCode, String message) {
        onFailed(stage, code, errorCode, message);
    }

    public void notifyAdFailed(String stage, String code, String errorCode, String message) {
        onFailed(stage, code, errorCode, message);
    }

    public void notifyLoadFailed(String stage, String code, String errorCode, String message) {
        onFailed(stage, code, errorCode, message);
    }

    public void notifyError(String stage, String message) {
        onFailed(stage, "", "", message);
    }

    public void reportError(String stage, String code, String errorCode, String message) {
        // Builds the error text the same way as onFailed but only logs it: the state stays as it
        // was and no event reaches AdManager.
        errorInfo = stage + " " + code + " " + errorCode + " " + message;
        LogHelper.logDebug(TAG, id + " error " + errorInfo);
    }

    public void reportWarning(String stage, String message) {
        LogHelper.logDebug(TAG, id + " warning " + stage + " " + message);
    }

    public void reportMismatch() {
        LogHelper.logDebug(TAG, id + " mismatch " + getAdType());
    }

    public void reportEvent(String event, String message) {
        LogHelper.logDebug(TAG, id + " " + event + " " + message);
    }

    public void reportEvent(String event, String code, String errorCode, String message) {
        // Folds the code and error code into the message, so the log line reads id, event, code,
        // error code and message.
        reportEvent(event, code + " " + errorCode + " " + message);
    }

    public void recordEvent(String event, String message) {
        reportEvent(event, message);
    }

    public void logEvent(String event, String message) {
        reportEvent(event, message);
    }

    public void trackEvent(String event, String code, String errorCode, String message) {
        reportEvent(event, code, errorCode, message);
    }

    private void event(AdEvent event, String message) {
        // Each instance event is logged as id, event name and message, then passed on to AdManager
        // together with this request.
        LogHelper.logDebug(TAG, id + " " + event + " " + message);
        AdManager.getManager().onAdEvent(this, event, message);
    }

    /** An event of an ad that has no request of its own (the cold-start splash). */
    public static void logEvent(String tag, AdEvent event, String positionId) {
        // Only logs. Nothing reaches AdManager, and the same holds for report and reportAdEvent.
        LogHelper.logDebug(TAG, tag + " " + event + " " + positionId);
    }

    public static void report(String positionId, AdEvent event, Object extra) {
        LogHelper.logDebug(TAG, positionId + " " + event + " " + extra);
    }

    public static void reportAdEvent(String tag, AdEvent event, String code) {
        logEvent(tag, event, code);
    }

    /** Reports an event to each of its tracking URLs. */
    public static void reportUrls(Object urls, AdEvent event, Object extra) {
        // Anything that is not a List is ignored. Each element and the extra are turned into text
        // with String.valueOf, so a null becomes "null".
        if (urls instanceof List) {
            for (Object url : (List<?>) urls) {
                AdManager.getManager().track(String.valueOf(url), event, String.valueOf(extra));
            }
        }
    }

    private static int toInt(String value, int fallback) {
        try {
            // Trims before parsing, so a padded value such as " 7 " reads as 7. Callers pass
            // results of getParamValue or getExtra, so value is never null here. "", text and
            // numbers outside the int range all give the fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
