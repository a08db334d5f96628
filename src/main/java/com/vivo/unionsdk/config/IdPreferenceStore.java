/*
 * Wraps the private "union_config" SharedPreferences, reading one string at a time and writing a
 * whole map through a single editor.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The remote config's values and the device ids it brought, kept in the app's preferences.
 */
public class IdPreferenceStore {
    private static final String PREFS = "union_config";
    private final SharedPreferences prefs;

    public IdPreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        // Keys in the map overwrite stored values; keys not in the map stay as they were.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply makes the values readable at once and writes them to disk in the background.
        editor.apply();
    }
}
