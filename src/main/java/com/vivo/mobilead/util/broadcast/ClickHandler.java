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
}
