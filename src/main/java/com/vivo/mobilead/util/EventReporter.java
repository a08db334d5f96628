package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Reports of what an ad's user did.
 */
public final class EventReporter {
    private EventReporter() {
    }

    public static void reportEvent(AdModel ad, String event, String position) {
        LogUtil.w(EventReporter.class.getSimpleName(), "event " + ad.getId() + " " + event + " " + position);
    }
}
