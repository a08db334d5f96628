package com.vivo.sdkplugin;

import android.content.Context;

/**
 * Keeps the anti-addiction rule the account page gives for the signed-in user: its mode and whether the
 * full game may be played.
 */
public class AntiAddictionManager {
    private static final String PREFS = "union_anti_addiction";
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void antiAddiction(Context context, String model, boolean fullVersion) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("model", model)
                .putBoolean("fullVersion", fullVersion)
                .apply();
    }
}
