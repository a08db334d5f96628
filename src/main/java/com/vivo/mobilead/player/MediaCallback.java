package com.vivo.mobilead.player;

/**
 * Gets the events of an ad's video player: prepared, started, progress (ms), paused, resumed, completed, error.
 */
public interface MediaCallback {
    void onPrepared();

    void onVideoStart();

    void onProgress(int position, int duration);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onError(int code, int extra, String message);
}
