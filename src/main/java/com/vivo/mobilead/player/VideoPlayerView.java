/*
 * Shows an ad's first image full-size and runs a timer-driven play cycle over it, so the listener
 * gets the same prepared, start, progress, pause, resume and completion callbacks as from a video.
 * bindAd loads the image, and on success it fires onPrepared, startPlayback and
 * startProgressTimer. The timer ticks once a second on its own thread and posts each step to the
 * main handler, which adds 1000 ms to currentPosition until it equals durationMs. At that point
 * onPlayCompleted reports the play and calls stop. playState is shared by the timer, focus
 * handling and pause/resume, and imageView and stats must be created by setupViews before bindAd's
 * image or a completion arrives.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ImageInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.view.AdImageView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class VideoPlayerView extends BaseVideoView {
    /**
     * The tag is taken from PlayerLogTag's simple name, not from this class.
     */
    private static final String TAG = PlayerLogTag.class.getSimpleName();
    /**
     * Assigned only in stop, where it is reset to 0; getLastCurrentPosition returns it cast to
     * int.
     */
    private long lastPosition;
    private MediaCallback mediaCallback;
    /**
     * Null whenever no ticker runs. startProgressTimer creates it only when null and
     * stopProgressTimer shuts it down and nulls it, so at most one executor ticks at a time.
     */
    private ScheduledExecutorService progressTimer;
    /**
     * Milliseconds; it only grows, by 1000 per posted progress step on the main thread.
     */
    private int currentPosition;
    /**
     * Set in bindAd to the video duration in seconds times 1000, so 15 s gives 15000. Completion
     * needs currentPosition to equal it exactly, which steps of 1000 from 0 reach after 15 ticks.
     */
    private int durationMs;
    // 1 idle, 4 playing, 5 paused, 6 resumed, 10 completed, 11 released
    private int playState;
    /**
     * Bound to the main looper, so state changes and callbacks requested from the timer thread run
     * on the UI thread in posting order.
     */
    private Handler mainHandler;
    /**
     * Raised to at least durationMs in bindAd: a buffer time of 3000 with a duration of 15000
     * becomes 15000.
     */
    private int bufferedPosition;
    /**
     * Starts true, so the first focus gain calls resume, which does nothing unless the state is 5.
     */
    private boolean resumeOnFocus;
    private float touchDownY;
    /**
     * Seconds; 15 until getDuration overwrites it with the ad's duration.
     */
    private int defaultDurationSec;
    private AdModel adModel;
    private AdImageView imageView;
    private PlaybackStats stats;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
        this.playState = 1;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.resumeOnFocus = true;
        this.defaultDurationSec = 15;
    }

    /**
     * Sets state 11 at once on the calling thread, but posts the view changes, because stop can
     * run on the timer thread.
     */
    private void release() {
        try {
            this.playState = 11;
            this.mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    VideoPlayerView.this.controlView.setVisibility(View.GONE);
                    VideoPlayerView.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.logError(TAG, "" + e.getMessage());
        }
    }

    @Override
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public int getDuration() {
        if (this.adModel == null || this.adModel.getVideoInfo() == null) {
            return this.defaultDurationSec;
        }
        this.defaultDurationSec = this.adModel.getVideoInfo().getDuration();
        return this.defaultDurationSec * 1000;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) this.lastPosition;
    }

    /**
     * Runs on the main thread when triggered by the timer. It marks the play finished, sends the
     * report built from stats, then stops the ticker and releases the view.
     */
    public void onPlayCompleted() {
        this.playState = 10;
        if (this.mediaCallback != null) {
            this.mediaCallback.onVideoCompletion();
        }
        this.stats.finishState = 1;
        AdReporter.reportVideoPlay(this.stats.adItem, this.stats.sourceType, this.stats.scene, this.stats.reportType, 1, this.stats.mediaId, this.stats.positionId, this.stats.extra, null);
        stop();
    }

    /**
     * Everything is posted: onVideoStart fires before the state becomes 4. The timer start inside
     * is a no-op if bindAd's direct call has already created one.
     */
    public void startPlayback() {
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onVideoStart();
                    }
                    VideoPlayerView.this.playState = 4;
                    VideoPlayerView.this.controlView.setVisibility(View.GONE);
                    VideoPlayerView.this.setKeepScreenOn(true);
                    VideoPlayerView.this.startProgressTimer();
                } catch (Exception e) {
                    LogUtil.logError(CipherStringsKt.decodeString(new byte[]{}, 185), "" + e.getMessage());
                }
            }
        });
    }

    // Simulated playback: advances the position by one second per tick until the ad duration is reached.
    public void startProgressTimer() {
        // Because of the null guard, the second call from bindAd adds no second ticker. A zero
        // initial delay makes the first tick run at once, then every 1000 ms.
        if (this.progressTimer == null) {
            this.progressTimer = Executors.newSingleThreadScheduledExecutor();
            this.progressTimer.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // When the field was cleared or the executor shut down, stop runs, but the
                    // rest of this tick still executes.
                    if (VideoPlayerView.this.progressTimer == null || VideoPlayerView.this.progressTimer.isShutdown()) {
                        VideoPlayerView.this.stop();
                    }
                    // Read on the timer thread while the main thread updates the value. On a
                    // match, completion is posted and no further progress step is queued for this
                    // tick.
                    if (VideoPlayerView.this.currentPosition == VideoPlayerView.this.durationMs) {
                        VideoPlayerView.this.mainHandler.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                VideoPlayerView.this.onPlayCompleted();
                                // Drops any still-queued copies of this runnable from the handler.
                                VideoPlayerView.this.mainHandler.removeCallbacks(this);
                            }
                        });
                        return;
                    }
                    // The position advances only when a callback is set, so with no callback it
                    // stays put and completion is never reached. The first step reports 0 and then
                    // moves to 1000.
                    VideoPlayerView.this.mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (VideoPlayerView.this.mediaCallback != null) {
                                VideoPlayerView.this.mediaCallback.onProgress(VideoPlayerView.this.currentPosition, VideoPlayerView.this.getDuration());
                                VideoPlayerView.this.currentPosition += 1000;
                            }
                        }
                    });
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * shutdownNow stops future ticks, but steps already posted to the main handler can still run.
     * Exceptions are swallowed.
     */
    public void stopProgressTimer() {
        try {
            if (this.progressTimer != null) {
                this.progressTimer.shutdownNow();
                this.progressTimer = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (this.resumeOnFocus) {
                resume();
            }
        } else {
            this.resumeOnFocus = isPlayingOrPaused();
            pause();
        }
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public void setNeedLooper(boolean needLooper) {
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VideoPlayerView.this.touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float y = motionEvent.getY();
                        if (!intercept && Math.abs(y - VideoPlayerView.this.touchDownY) > NetworkUtil.dp2px(VideoPlayerView.this.getContext(), 5.0f)) {
                            return true;
                        }
                }
                return false;
            }
        });
    }

    @Override
    public void pause() {
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (VideoPlayerView.this.playState == 4 || VideoPlayerView.this.playState == 6) {
                        if (VideoPlayerView.this.mediaCallback != null) {
                            VideoPlayerView.this.mediaCallback.onVideoPause();
                        }
                        VideoPlayerView.this.controlView.setVisibility(View.GONE);
                        VideoPlayerView.this.playState = 5;
                        VideoPlayerView.this.setKeepScreenOn(false);
                        VideoPlayerView.this.stopProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.logError(XorStringDecoder.decodeString(new byte[]{}, 228), "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void stop() {
        this.lastPosition = 0;
        stopProgressTimer();
        release();
    }

    @Override
    public void resume() {
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (VideoPlayerView.this.playState == 5) {
                        if (VideoPlayerView.this.mediaCallback != null) {
                            VideoPlayerView.this.mediaCallback.onVideoResume();
                        }
                        VideoPlayerView.this.controlView.setVisibility(View.GONE);
                        VideoPlayerView.this.playState = 6;
                        VideoPlayerView.this.setKeepScreenOn(true);
                        VideoPlayerView.this.startProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtil.logError(CipherStringsKt.decodeString(new byte[]{}, 85), "" + e.getMessage());
                }
            }
        });
    }

    /**
     * True only for states 4 and 6; a paused view (5) returns false.
     */
    public boolean isPlayingOrPaused() {
        return this.playState == 4 || this.playState == 6;
    }

    @Override
    public void setupViews() {
        this.imageView = new AdImageView(getContext());
        this.imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.imageView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                VideoPlayerView.this.performClick();
            }
        });
        addView(this.imageView);
        setBackgroundColor(Color.BLACK);
        this.stats = new PlaybackStats();
        setupControls();
    }

    @Override
    public void bindAd(AdModel adModel) {
        this.adModel = adModel;
        ImageInfo imageInfo = adModel.getImageInfo();
        String imageUrl = "";
        if (!(imageInfo == null || imageInfo.getUrls() == null || imageInfo.getUrls().size() <= 0)) {
            imageUrl = imageInfo.getUrls().get(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().load(imageUrl, new ImageListener() {
                @Override
                public void onBitmap(String str, Bitmap bitmap) {
                    VideoPlayerView.this.imageView.setImageBitmap(bitmap);
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onPrepared();
                    }
                    VideoPlayerView.this.startPlayback();
                    VideoPlayerView.this.startProgressTimer();
                }

                @Override
                public void onError(VivoAdError vivoAdError) {
                    LogUtil.logError(XorStringDecoder.decodeString(new byte[]{}, 125), XorStringDecoder.decodeString(new byte[]{}, 154) + vivoAdError.getErrorMsg());
                    if (VideoPlayerView.this.mediaCallback != null) {
                        VideoPlayerView.this.mediaCallback.onError(40214, 0, vivoAdError.getErrorMsg());
                    }
                }
            });
        }
        // This runs synchronously after the load request, so durationMs is normally set before the
        // first tick.
        VideoInfo videoInfo = adModel.getVideoInfo();
        if (videoInfo != null) {
            this.durationMs = videoInfo.getDuration() * 1000;
            this.bufferedPosition = videoInfo.getBufferTime();
            if (this.bufferedPosition < this.durationMs) {
                this.bufferedPosition = this.durationMs;
            }
        }
    }
}
