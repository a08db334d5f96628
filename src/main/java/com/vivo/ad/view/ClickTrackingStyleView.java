package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/**
 * An image of an ad with round corners of the given radius that tracks where each tap on it lands.
 */
public class ClickTrackingStyleView extends ImageView implements View.OnClickListener {
    protected int rawClickX;
    protected int rawClickY;
    protected int clickX;
    protected int clickY;
    protected OnADWidgetClickListener clickListener;

    public ClickTrackingStyleView(Context context, final int radius) {
        super(context);
        setOnClickListener(this);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
