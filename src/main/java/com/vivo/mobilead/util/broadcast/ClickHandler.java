package com.vivo.mobilead.util.broadcast;

import com.vivo.ad.model.AdModel;

/**
 * The click listeners kept per ad (under the ad's id) in the BroadcastManager.
 */
public final class ClickHandler {
    private ClickHandler() {
    }

    /** The ad's view is gone: its listeners go too. */
    public static void handleDismiss(AdModel ad) {
        if (ad != null) {
            BroadcastManager.getInstance().removeListeners(ad.getId());
        }
    }

    /** The listener gets the ad's broadcast events (kept under the ad's id). */
    public static void register(AdModel ad, ClickListener listener) {
        if (ad != null && !BroadcastManager.getInstance().hasListener(ad.getId(), listener)) {
            BroadcastManager.getInstance().addListener(ad.getId(), listener);
            BroadcastManager.getInstance().startReceiving(ad.getId());
        }
    }

    /** An ad's broadcast event reached the activity that shows the ad. */
    public static void handleEvent(BroadcastEvent event, AdModel ad, android.app.Activity activity) {
        com.vivo.mobilead.util.LogUtil.w(ClickHandler.class.getSimpleName(), "event " + event.getCode() + " for " + (ad == null ? null : ad.getId()));
    }
}
