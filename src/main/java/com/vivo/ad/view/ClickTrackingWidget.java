/*
 * An image view that is its own click listener. It keeps the screen and local coordinates of the
 * last finger lift in protected fields, for subclasses such as the round-cornered
 * ClickTrackingStyleView to report through the OnADWidgetClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/**
 * An image of an ad that tracks where each tap on it lands.
 */
public class ClickTrackingWidget extends ImageView implements View.OnClickListener {
    protected int rawClickX;
    protected int rawClickY;
    protected int clickX;
    protected int clickY;
    protected OnADWidgetClickListener clickListener;

    public ClickTrackingWidget(Context context) {
        super(context);
        setOnClickListener(this);
    }
    public void setOnADWidgetClickListener(OnADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The fields keep their last values until the next lift, so a click without a touch, such
        // as performClick from code, reuses the previous point or zeros.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawClickX = (int) event.getRawX();
            rawClickY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }
}
