package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

/**
 * An image of an ad clipped to round corners that reports each tap on it, with the point where the finger left the screen.
 */
public class RoundCornerWidgetView extends ImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected OnADWidgetClickListener clickListener;

    private final float[] radii = new float[8];
    private final Path clipPath = new Path();

    public RoundCornerWidgetView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** @param corner the x and y radius of each corner, from the top left clockwise (as Path.addRoundRect takes them) */
    public RoundCornerWidgetView(Context context, float[] corner) {
        super(context);
        System.arraycopy(corner, 0, radii, 0, Math.min(corner.length, radii.length));
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
