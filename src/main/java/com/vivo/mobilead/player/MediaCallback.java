package com.vivo.mobilead.player;

/**
 * Gets the events of an ad's video player: prepared, started, first frame, progress (ms),
 * paused, resumed, interrupted, completed, error.
 */
public interface MediaCallback {
    void onPrepared();

    void onVideoStart();

    void onProgress(long position, long duration);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onError(int code, int extra, String message);

    /** Playback stopped on its own (code 0: none). */
    void onPlayInterrupted(int code);

    /** The first frame is shown. */
    void onRenderStart();
}
