package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the vivo "ic" common library's JsonParserUtil (an unserved vendor AAR): null-safe reads of a
 * JSON object's members, with 0, "", or null when a member is missing or of another type.
 */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static int getInt(String name, JSONObject object) {
        return object == null ? 0 : object.optInt(name);
    }

    public static float getFloat(String name, JSONObject object) {
        return object == null ? 0f : (float) object.optDouble(name, 0);
    }

    public static String getString(String name, JSONObject object) {
        return object == null ? "" : object.optString(name);
    }

    public static JSONArray getJSONArray(String name, JSONObject object) {
        return object == null ? null : object.optJSONArray(name);
    }

    public static JSONObject getObject(String name, JSONObject object) {
        return object == null ? null : object.optJSONObject(name);
    }
}
