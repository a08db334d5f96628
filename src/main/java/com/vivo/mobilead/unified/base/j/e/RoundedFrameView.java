/*
 * A FrameLayout that stacks a full-size transparent TextView over a full-size NativeImageImp and
 * joins the virtual-view framework through IView, whose measure and layout callbacks forward to
 * the standard View methods. Four corner radii, stored by their setters, are applied at draw time
 * by clipping the canvas to a rounded rectangle. When all four radii are zero, the view draws
 * without clipping. The remaining setters forward to either the text view or the image.
 */
package com.vivo.mobilead.unified.base.j.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.crypto.strings.CipherStringsKt;

public class RoundedFrameView extends FrameLayout implements IView {

    private NativeImageImp image;
    private TextView text;

    /**
     * These are read on each draw; the setters only store values and do not call invalidate, so a
     * change shows on the next redraw.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    private Path clipPath = new Path();
    private RectF bounds = new RectF();

    public RoundedFrameView(Context context) {
        super(context);
        image = new NativeImageImp(context);
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLp.gravity = Gravity.CENTER;//居中
        // The image is added first so it is drawn beneath the text, because FrameLayout draws
        // children in the order they were added.
        addView(image, imageLp);

        // FIT_XY stretches the image to fill the view whatever its aspect ratio, until
        // setScaleType replaces it.
        image.setScaleType(ImageView.ScaleType.FIT_XY);


        text = new TextView(context);
        text.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textLp.gravity = Gravity.CENTER;//居中
        addView(text, textLp);

        // A ViewGroup skips draw() by default, and its parent calls dispatchDraw directly;
        // clearing the flag makes the overridden draw run so the corner clip applies.
        setWillNotDraw(false);
    }

    public void decodeSource(byte[] data, File file) {
        image.decode2Src(data, file);
    }

    /**
     * The IView callbacks map one-to-one onto View's own methods, so getComMeasuredWidth and
     * getComMeasuredHeight report what measureComponent last measured.
     */
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            // The clip covers the measured size, starting from the view's own origin.
            bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            // addRoundRect reads an x and a y radius per corner in the order top-left, top-right,
            // bottom-right, bottom-left, so bottom-right fills slots 4 and 5; equal pairs give
            // circular corners.
            float[] r = new float[8];
            r[0] = r[1] = topLeftRadius;//左上角
            r[2] = r[3] = topRightRadius;//右上角
            r[4] = r[5] = bottomRightRadius;//右下角
            r[6] = r[7] = bottomLeftRadius;//左下角
            clipPath.addRoundRect(bounds, r, Path.Direction.CCW);
            // Saving before the clip and restoring to that count afterwards keeps the clip from
            // reaching whatever draws on the canvas next.
            int saved = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(saved);
        } catch (Exception e) {
            // Appending "" turns a null message into the text "null" for the log.
            VOpenLog.w(CipherStringsKt.decodeString(new byte[]{}, 78), e.getMessage() + "");
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBorderBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
    }


    public void setBorderBottomRightRadius(int radius) {
        bottomRightRadius = radius;
    }

    public void setBorderTopLeftRadius(int radius) {
        topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        topRightRadius = radius;
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        text.setEllipsize(where);
    }

    /**
     * Sets where the text sits inside the TextView; it does not position the children of this
     * frame.
     */
    public void setGravity(int gravity) {
        text.setGravity(gravity);
    }

    public void setLines(int lines) {
        text.setLines(lines);
    }

    public void setMaxEms(int maxEms) {
        text.setMaxEms(maxEms);
    }

    public void setMaxHeight(int maxHeight) {
        text.setMaxHeight(maxHeight);
    }

    public void setMaxLines(int maxLines) {
        text.setMaxLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        text.setMaxWidth(maxWidth);
    }

    public void setPaintFlags(int flags) {
        // Replaces all paint flags on the text, so any flag left out, such as anti-aliasing, is
        // cleared.
        text.setPaintFlags(flags);
    }

    public void setPicBg(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public void setText(CharSequence content) {
        text.setText(content);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setTvBg(int color) {
        text.setBackgroundColor(color);
    }

    public void setTextSizeWithUnit(int unit, float size) {
        text.setTextSize(unit, size);
    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        // When typeface is null and style is above zero, TextView uses the default family in that
        // style.
        text.setTypeface(typeface, style);
    }

    public void setLineSpacingValues(float add, float mult) {
        // Each line's height becomes its natural height times mult plus add.
        text.setLineSpacing(add, mult);
    }
}
