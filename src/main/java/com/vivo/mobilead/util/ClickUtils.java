package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * How clicks on an ad's views count.
 */
public final class ClickUtils {
    private ClickUtils() {
    }

    /** The whole picture and banner of the ad take clicks, not only its button: the ad's click type is set. */
    public static boolean isClickEnabled(AdModel ad) {
        return ad != null && ad.getAdInfo().getClickType() != 0;
    }
}
