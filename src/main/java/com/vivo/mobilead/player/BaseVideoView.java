package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/**
 * The frame of an ad's video player: the player's own views (set up by {@link #setupViews()}) under a control view
 * (a busy indicator while the video is not playing), and the player's calls.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected ProgressBar controlView;

    public BaseVideoView(Context context) {
        super(context);
        setupViews();
    }

    public void setupControls() {
        controlView = new ProgressBar(getContext());
        controlView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(controlView, lp);
    }

    public abstract void setupViews();

    public abstract void bindAd(AdModel adModel);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();
}
