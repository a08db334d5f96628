package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Whether an ad offers the feedback options beside its dialog.
 */
public final class FeedbackUtil {
    private FeedbackUtil() {
    }

    public static boolean isFeedbackEnabled(AdModel ad) {
        return ad != null && ad.getAdInfo().isFeedbackEnabled();
    }
}
