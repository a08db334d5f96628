package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener of a reward video: loaded or failed, shown, tapped, reward earned, closed.
 */
public interface UnifiedVivoRewardVideoAdListener {
    default void onAdReady() {
    }

    default void onAdFailed(VivoAdError error) {
    }

    void onAdShow();

    void onAdClick();

    void onRewardVerify();

    void onAdClose();
}
