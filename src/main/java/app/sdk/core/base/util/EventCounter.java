package app.sdk.core.base.util;

import app.analytics.EventLogger;

/**
 * Counts the seconds since the app's launch, which the analytics hub adds to its events.
 */
public final class EventCounter {
    private static final EventCounter INSTANCE = new EventCounter();

    public static EventCounter getInstance() {
        return INSTANCE;
    }

    public int getSecondsSinceLaunch() {
        return (int) ((System.currentTimeMillis() - EventLogger.getStartTime()) / 1000);
    }
}
