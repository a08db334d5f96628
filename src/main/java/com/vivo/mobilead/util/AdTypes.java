package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * The kind of an ad's material: 4 = a video, else the ad's style.
 */
public final class AdTypes {
    private AdTypes() {
    }

    public static int getMaterialType(AdModel ad) {
        return ad.getAdExtra() != null && !android.text.TextUtils.isEmpty(ad.getAdExtra().getVideoUrl()) ? 4 : ad.getAdStyle();
    }
}
