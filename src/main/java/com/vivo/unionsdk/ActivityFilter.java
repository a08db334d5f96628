package com.vivo.unionsdk;

/**
 * Tells the game's own activities from the SDK's pages, which the foreground tracking leaves out.
 */
public final class ActivityFilter {
    private static final String SDK_PREFIX = "com.vivo.";

    private ActivityFilter() {
    }

    public static boolean isTracked(String activityName) {
        return activityName != null && !activityName.startsWith(SDK_PREFIX);
    }

    /** Every game activity counts as the game's main screen. */
    public static boolean isMainActivity(String activityName) {
        return isTracked(activityName);
    }
}
