package app.assets.secure;

import org.json.JSONObject;

/** Reads a JSON object's values with a default for a missing or null one. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        return json.isNull(key) ? defaultValue : json.optString(key, defaultValue);
    }

    public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
        return json.isNull(key) ? defaultValue : json.optInt(key, defaultValue);
    }
}
