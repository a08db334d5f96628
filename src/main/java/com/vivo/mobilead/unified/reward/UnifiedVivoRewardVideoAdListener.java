package com.vivo.mobilead.unified.reward;

/**
 * The app's listener of a reward video: shown, tapped, reward earned, closed.
 */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onRewardVerify();

    void onAdClose();
}
