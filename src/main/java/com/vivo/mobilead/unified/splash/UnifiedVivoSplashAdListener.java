/*
 * Gets a splash ad's events on the main thread: a view or one failure, then show, clicks, and skip
 * or timeout.
 */
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The media's callbacks of a splash ad.
 */
public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdSkip();

    void onAdTimeOver();
}
