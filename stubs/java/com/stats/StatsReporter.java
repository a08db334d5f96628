/*
 * Stand-in for the outside stats back-end's SDK (com.stats.StatsReporter), which is not available:
 * instead of sending an event it prints it to standard output as "StatsReporter eventId {params}".
 */
package com.stats;

import java.util.Map;

public final class StatsReporter {
    public static void reportEventWithParams(String eventId, Map<String, String> params) {
        System.out.println("StatsReporter " + eventId + " " + params);
    }
}
