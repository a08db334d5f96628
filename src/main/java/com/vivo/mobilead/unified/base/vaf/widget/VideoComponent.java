/*
 * Simulates playback on the main thread rather than decoding anything. prepare records a start
 * time and reports onPrepared. start posts a tick each second that moves the position 1000 ms
 * toward getDuration and reports progress; the last tick reports completion. The started flag
 * separates a first start (onVideoStart and onRenderStart) from later ones (onVideoResume). pause
 * and stop remove the pending tick. Call setMaterialInfo before start: with no info the duration
 * is 0, and the first tick completes at once.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.VideoInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The reward video's player node of a template. The video itself is not decoded: like the SDK's VideoPlayerView,
 * the player runs through the ad's video length (its VideoInfo), one second a tick, and tells its MediaCallback
 * prepared, start, progress, pause, resume and completion.
 */
public class VideoComponent extends ViewBase {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaCallback callback;
    private VideoInfo materialInfo;
    private int position;
    private int lastPosition;
    private boolean playing;
    private boolean started;
    private long prepareStart;
    private long prepareTime;
    /**
     * Each run re-checks playing in case it was cleared after this run was posted. With a 5 s
     * video, five ticks move position to 1000, 2000 … 5000, and the fifth reports completion
     * instead of posting again.
     */
    private final Runnable tick = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (!playing) {
                return;
            }
            position = Math.min(position + 1000, getDuration());
            lastPosition = position;
            if (callback != null) {
                callback.onProgress(position, getDuration());
            }
            if (position >= getDuration()) {
                playing = false;
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            } else if (playing) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public VideoComponent(String name) {
        super(name);
    }

    public void setMediaCallback(MediaCallback callback) {
        this.callback = callback;
    }

    /** The video's length (seconds) comes from its material info. */
    public void setMaterialInfo(VideoInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setPreviewUrl(String previewUrl) {
    }

    public void setVideoId(String videoId) {
    }

    public void setPositionInfo(String positionInfo) {
    }

    public void setVolumeControlEnabled(boolean enabled) {
    }

    public void setProgressVisible(boolean visible) {
    }

    public void setMute(boolean mute) {
    }

    public void prepare() {
        prepareStart = System.currentTimeMillis();
        prepareTime = 0L;
        if (callback != null) {
            callback.onPrepared();
        }
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        if (!started) {
            started = true;
            // Set only on the first start, so a resume keeps the time from prepare to the first
            // frame. If prepare was never called, prepareStart is 0 and this holds the whole clock
            // value.
            prepareTime = System.currentTimeMillis() - prepareStart;
            if (callback != null) {
                callback.onVideoStart();
                callback.onRenderStart();
            }
        } else if (callback != null) {
            callback.onVideoResume();
        }
        // The playing guard above keeps a second start from posting a duplicate tick chain.
        handler.postDelayed(tick, 1000L);
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    public void resume() {
        if (started) {
            start();
        }
    }

    public void stop() {
        playing = false;
        started = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(long position) {
        // Clamped to the duration; the next tick moves on from here by 1000 ms.
        this.position = (int) Math.min(position, getDuration());
    }

    /** The player stood still; it plays on from where it stopped when started again. */
    public void onPlayStuck() {
        // stop clears started, so it is restored here. A later resume then calls start, which
        // reports onVideoResume rather than a fresh onVideoStart.
        boolean wasStarted = started;
        stop();
        started = wasStarted;
    }

    public void hideCover() {
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getDuration() {
        // Seconds from the material info become milliseconds, e.g. 15 becomes 15000.
        return materialInfo == null ? 0 : materialInfo.getDuration() * 1000;
    }

    /** Milliseconds from prepare to the first frame. */
    public long getPrepareTime() {
        return prepareTime;
    }
}
