/*
 * Each getter also treats a null object as empty, returning 0, 0L, "", false or null, as optInt
 * and the other opt methods do for a missing key.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * Lenient reads of a JSON object: a missing key gives the empty value.
 */
public final class JsonParser {
    private JsonParser() {
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key);
    }

    public static long getLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key);
    }

    public static String getString(JSONObject object, String key) {
        return object == null ? "" : object.optString(key);
    }

    public static Boolean getBoolean(JSONObject object, String key) {
        // Returns a boxed Boolean that is never null.
        return object != null && object.optBoolean(key);
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }
}
