/*
 * A relative layout that registers itself as its own click listener. On each finger lift it
 * records the tap's screen and view coordinates in protected fields. Subclasses can override
 * onClick and pass the last tap point to the OnADWidgetClickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/**
 * A layout of an ad that reports each tap on it, with the point where the finger left the screen.
 */
public class AdWidgetView extends RelativeLayout implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected OnADWidgetClickListener clickListener;

    public AdWidgetView(Context context) {
        super(context);
        setOnClickListener(this);
    }
    public void setOnADWidgetClickListener(OnADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super.onTouchEvent handles the lift and triggers the
        // click, so onClick reads this tap's point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }
}
