/*
 * Reads and writes values in app-private SharedPreferences files, chosen by name. The context
 * comes from init; before init it falls back to SdkManager's application, which is null until
 * SdkManager.init has run. Writes use apply, so values are seen in memory at once and reach disk
 * later. It also turns a flat JSON object into a map of strings.
 */
package app.assets.secure;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.analytics.SdkManager;

/**
 * Key-value access to named preference files.
 */
public final class PrefsHelper {
    private static Context context;

    private PrefsHelper() {
    }

    public static void init(Context ctx) {
        // The application context is kept rather than the caller's, so a finished activity is not
        // held alive.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs(String file) {
        Context ctx = context != null ? context : SdkManager.getSharedInstance().getContext();
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static long getLong(String file, String key, long def) {
        return prefs(file).getLong(key, def);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /** Reads a flat JSON object into a map of its values as text; bad JSON gives an empty map. */
    public static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, so {"a":1,"b":true} gives a=1 and b=true,
                // and a nested object comes out as its JSON text.
                map.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            LogHelper.logThrowable(PrefsHelper.class.getSimpleName(), json, e);
        }
        return map;
    }
}
