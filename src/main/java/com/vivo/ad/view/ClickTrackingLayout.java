/*
 * A frame layout that is its own click listener. It stores the screen and view coordinates of each
 * finger lift in protected fields, for subclasses' onClick to report through the
 * OnADWidgetClickListener. All three constructors end in the three-argument one, so the click
 * listener is set however the view is created.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/**
 * A frame of an ad that tracks where each tap on it lands.
 */
public class ClickTrackingLayout extends FrameLayout implements View.OnClickListener {
    protected int rawClickX;
    protected int rawClickY;
    protected int clickX;
    protected int clickY;
    protected OnADWidgetClickListener clickListener;

    public ClickTrackingLayout(Context context) {
        this(context, null);
    }

    public ClickTrackingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickTrackingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are truncated to whole pixels and kept from the last ACTION_UP. They are
        // stored before super handles the lift that fires the click.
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
