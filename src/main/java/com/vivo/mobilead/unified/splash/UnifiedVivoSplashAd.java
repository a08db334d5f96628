/*
 * Turns one splash ad request into a single outcome for the listener; the reply and timeout
 * callbacks and the view's timers all run on the main thread, so the finished flag needs no
 * locking. loadAd races the server reply against a delayed timeout. The view shows the first
 * material's cached bitmap with a skip button. Its first attach starts the show timer, and the
 * skip tap or the timer ends the ad through end, which reports only once.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.List;

/**
 * A splash ad: loading asks the ad server and preloads the ad's image within the fetch timeout, then hands
 * the media a view showing it, with a skip button; the ad ends after {@link #SHOW_MILLIS}.
 */
public class UnifiedVivoSplashAd {

    /** The ad did not arrive within the fetch timeout. */
    public static final int ERROR_FETCH_TIMEOUT = 402116;

    /**
     * Counted from the view's first attach, not from the load.
     */
    static final long SHOW_MILLIS = 5000;

    private final Activity activity;

    private final UnifiedVivoSplashAdListener listener;

    private final AdParams params;

    /**
     * Set by a failure, a skip or a time over; after that fail and end do nothing and a late
     * server success is dropped. Delivering a view does not set it.
     */
    private boolean finished;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        // With a 3000 ms fetch timeout and a reply at 3500 ms, this fires first and reports
        // ERROR_FETCH_TIMEOUT; the later success then finds finished true and is ignored.
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                fail(ERROR_FETCH_TIMEOUT, "fetch timeout " + params.getFetchTimeout() + " ms");
            }
        };
        ThreadUtils2.postMainDelayed(timeout, params.getFetchTimeout());
        AdRequestManager.getInstance().requestAds(AdRequestManager.AD_TYPE_SPLASH, params.getPositionId(), 1,
                new AdListCallback() {
                    @Override
                    public void onSuccess(final List<AdModel> adModels) {
                        // Posting to the main thread keeps the timeout removal, the finished check
                        // and the listener on the timeout runnable's thread.
                        ThreadUtils2.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                ThreadUtils2.removeMainCallback(timeout);
                                if (!finished) {
                                    listener.onAdReady(createView(adModels.get(0).getAdInfo()));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int code, final String msg) {
                        ThreadUtils2.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                ThreadUtils2.removeMainCallback(timeout);
                                fail(code, msg);
                            }
                        });
                    }
                });
    }

    /**
     * Reports the first failure only, so a server error after the timeout already failed is
     * swallowed.
     */
    private void fail(int code, String msg) {
        if (!finished) {
            finished = true;
            listener.onAdFailed(new VivoAdError(code, msg));
        }
    }

    private View createView(AdInfo adInfo) {
        final FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without materials the image stays empty; with several, only the first one's cached
        // bitmap is shown.
        if (!adInfo.getMaterials().isEmpty()) {
            Bitmap bitmap = PageCache.getInstance().getBitmap(adInfo.getMaterials().get(0).getUrl());
            image.setImageBitmap(bitmap);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                end(false);
            }
        };
        TextView skip = new TextView(activity);
        skip.setText(R.string.ad_splash_skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the timer from firing after the skip; end's finished check would drop it
                // anyway.
                ThreadUtils2.removeMainCallback(timeOver);
                end(true);
            }
        });
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Starting the show callback and countdown on attach keeps the media's delay in adding the
        // view from shortening the display.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removed first, so a later re-attach neither repeats onAdShow nor posts a second
                // timer.
                root.removeOnAttachStateChangeListener(this);
                listener.onAdShow();
                ThreadUtils2.postMainDelayed(timeOver, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    /**
     * Whichever comes first, the skip tap (true, onAdSkip) or the timer (false, onAdTimeOver), is
     * the only one reported.
     */
    private void end(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
