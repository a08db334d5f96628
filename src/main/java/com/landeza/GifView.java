/*
 * Plays a Movie, drawing its current frame scaled to the measured size and centred in the view.
 * onMeasure derives the scale factors and scaled size, onLayout turns that size into centring
 * offsets, and onDraw picks the frame for the elapsed time. While playing is true, onDraw calls
 * invalidate after each frame, so drawing repeats continuously. Callers set movie, paint and
 * playing directly, and paint must be non-null whenever a movie is drawn.
 */
package com.landeza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Movie movie;
    public Paint paint;
    public int movieWidth;
    public int movieHeight;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public long startTime;
    public boolean playing;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing) {
            return;
        }

        long curTime = SystemClock.uptimeMillis();
        // A startTime of zero means "not started", so the first drawn frame becomes time origin;
        // resetting it to zero restarts from the first frame.
        if (startTime == 0) {
            startTime = curTime;
        }

        if (movie != null) {
            paint.setAntiAlias(true);

            int gifDuration = movie.duration();
            // A zero duration (for example, a single-frame image) would make the modulo below
            // throw ArithmeticException, so 1000 ms is used instead.
            if (gifDuration == 0) {
                gifDuration = 1000;
            }

            // Loops the animation: with an 800 ms duration and 2050 ms elapsed, the frame at 450
            // ms is shown.
            int playTime = (int) ((curTime - startTime) % gifDuration);

            // 进行绘制
            movie.setTime(playTime);
            // The overload without flags exists from API 21; older levels need the flagged
            // variant. Drawing into the layer through paint applies its anti-aliasing on
            // composite.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), paint);
            } else {
                canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }

            canvas.scale(scaleX, scaleY);

            // Offsets are in view pixels, so dividing by the scale cancels the canvas scale. For
            // example, offsetX 20 with scaleX 2 draws at 10, which lands at 20 on screen.
            movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
            canvas.restore();
            // 下一次重绘
            invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses the size from the last onMeasure. A 300 px wide view with movieWidth 200 gives
        // offsetX 50; with no movie, movieWidth is 0 and the offset is half the view.
        offsetX = (getWidth() - movieWidth) / 2.0f;
        offsetY = (getHeight() - movieHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0;
        int measureHeight = 0;

        if (movie != null) {
            int gifWidth = movie.width();
            int gifHeight = movie.height();

            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Each axis is scaled on its own, so aspect ratio is not kept. A 100x50 image in a
            // 300x300 bound gets scaleX 3 and scaleY 6, while UNSPECIFIED keeps the natural size.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                scaleX = maxWidth / (float) gifWidth;
            } else {
                scaleX = 1f;
            }

            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                scaleY = maxHeight / (float) gifHeight;
            } else {
                scaleY = 1f;
            }

            // 设置测量尺寸
            measureWidth = movieWidth = (int) (gifWidth * scaleX);
            measureHeight = movieHeight = (int) (gifHeight * scaleY);
        } else {
            // With no movie there is nothing to size, so the view falls back to its suggested
            // minimum.
            measureWidth = getSuggestedMinimumWidth();
            measureHeight = getSuggestedMinimumHeight();
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }
}
