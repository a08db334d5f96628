/*
 * A FrameLayout that rewrites its measure specs before FrameLayout measures its children, so its
 * media area keeps a fixed width-to-height ratio. Every setter funnels into setRatio or setMode,
 * each of which calls requestLayout so the new value takes effect on the next measure pass.
 */
package com.adview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The media frame of a native ad: keeps its width-to-height ratio, sizing its height from its width
 * (mode 0) or its width from its height (mode 1, the landscape fit); a ratio of 0 leaves the size alone.
 */
public class AdFrameLayout extends FrameLayout {
    private float ratio;
    private int mode;

    public AdFrameLayout(Context context) {
        super(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setAspectRatio(float ratio) {
        setRatio(ratio);
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setAdjustMode(int mode) {
        setMode(mode);
    }

    public void setScaleMode(int mode) {
        setMode(mode);
    }

    public void setStyle(int style) {
        setMode(style);
    }

    /** Landscape fits the height, portrait the width. */
    public void setScreenOrientation(int orientation) {
        // Any orientation other than landscape, including undefined, maps to mode 0.
        setMode(orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
    }

    public String getDebugInfo() {
        return "ratio=" + ratio + " mode=" + mode + " size=" + getWidth() + "x" + getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // Mode 1 needs a non-zero height from the parent; with a height of 0 it falls through
            // to the width branch.
            if (mode == 1 && MeasureSpec.getSize(heightMeasureSpec) > 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Example: height 600 with ratio 1.5 gives width 900.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(height * ratio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (MeasureSpec.getSize(widthMeasureSpec) > 0) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                // Example: width 1080 with ratio 2 gives height 540.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / ratio), MeasureSpec.EXACTLY);
            }
        }
        // When the ratio is not positive, or neither branch finds a non-zero size, the parent's
        // specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
