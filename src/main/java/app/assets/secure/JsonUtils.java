package app.assets.secure;

import org.json.JSONObject;

/** Reads typed values from a JSON object, with a default for a missing or mistyped value. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getStringOrDefault(JSONObject json, String key, String def) {
        Object value = json.opt(key);
        return value instanceof String ? (String) value : def;
    }

    public static int getIntOrDefault(JSONObject json, String key, int def) {
        return json.optInt(key, def);
    }
}
