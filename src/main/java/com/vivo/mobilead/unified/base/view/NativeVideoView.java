/*
 * Wraps a VideoPlayerView and turns its MediaCallback events into MediaListener calls. Prepared
 * becomes onVideoCached, while completion and errors pass straight through. The player's start,
 * resume and pause go through this view's own start and pause, whose playing and started flags
 * report each change once and tell the first start from later plays. bindAd must run before start
 * or pause can reach the player. release stops the player and drops the listener.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The view in which a native ad's video plays, in the SDK's {@link VideoPlayerView} once the ad is bound; its state
 * changes go to the media's {@link MediaListener}.
 */
public class NativeVideoView extends FrameLayout {

    private MediaListener mediaListener;

    private boolean started;

    private boolean playing;

    private VideoPlayerView player;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Plays the ad's video in the player, whose start, pause, end and errors reach the media's listener. */
    public void bindAd(AdModel adModel) {
        player = new VideoPlayerView(getContext());
        player.setMediaCallback(new MediaCallback() {
            @Override
            public void onPrepared() {
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }

            @Override
            public void onVideoStart() {
                // Routed through start so the flags update and the listener hears onVideoStart or
                // onVideoPlay once; if playing is already set, nothing repeats.
                start();
            }

            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onVideoPause() {
                pause();
            }

            @Override
            public void onVideoResume() {
                start();
            }

            @Override
            public void onVideoCompletion() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }

            @Override
            public void onError(int code, int extra, String message) {
                if (mediaListener != null) {
                    // The player's extra code is dropped; only the code and message reach the
                    // media.
                    mediaListener.onVideoError(new VivoAdError(code, message));
                }
            }

            @Override
            public void onPlayInterrupted(int code) {
            }

            @Override
            public void onRenderStart() {
            }
        });
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.bindAd(adModel);
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        if (player != null) {
            player.resume();
        }
        if (mediaListener != null) {
            // started is set only after this check, so the first call reports onVideoStart and
            // later ones, such as after a pause, report onVideoPlay.
            if (started) {
                mediaListener.onVideoPlay();
            } else {
                mediaListener.onVideoStart();
            }
        }
        started = true;
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (player != null) {
            player.pause();
        }
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
        }
        playing = false;
        // Clearing started makes a later start report onVideoStart again. With the listener
        // cleared, nothing is reported until setMediaListener is called again.
        started = false;
        mediaListener = null;
    }
}
