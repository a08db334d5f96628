package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The view in which a native ad's video plays; its state changes go to the media's {@link MediaListener}.
 */
public class NativeVideoView extends FrameLayout {

    private MediaListener mediaListener;

    private boolean started;

    private boolean playing;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        if (mediaListener != null) {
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
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        playing = false;
        started = false;
        mediaListener = null;
    }
}
