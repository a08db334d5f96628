package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;

/**
 * An ad picture that takes a slide as a click: once the finger has moved the threshold (in dp) from where it
 * went down, the slide reaches the listener, once per touch.
 */
public class DistanceView extends RoundCornerWidgetView {
    private float threshold;
    private float downRawX;
    private float downRawY;
    private double distance;
    private boolean reported;

    public DistanceView(Context context) {
        super(context, 0);
    }

    public void setDistanceThreshold(float threshold) {
        this.threshold = threshold;
    }

    /** The longest slide so far, in dp. */
    public double getDistance() {
        return distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            reported = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double moved = Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY)
                    / getResources().getDisplayMetrics().density;
            distance = Math.max(distance, moved);
            if (!reported && moved >= threshold && clickListener != null) {
                reported = true;
                clickListener.onClick(this, ClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY(), false, ClickSource.SLIDE));
            }
        }
        return super.onTouchEvent(event);
    }
}
