/*
 * Lays a RoundedFrameView out at 100 by 100 pixels through its own measure and layout calls and
 * draws it into a bitmap. It then checks the rounded top-left corner is clipped while the centre
 * and top-right corner carry the red background, and that drawing leaves the canvas save count as
 * it found it.
 */
package com.vivo.mobilead.unified.base.j.e;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedFrameViewTest {
    @Test
    public void theTemplateLaysItOutAndItDrawsClippedToItsCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundedFrameView view = new RoundedFrameView(activity);
        view.setTvBg(Color.RED);
        view.setText("Ad");
        view.setBorderTopLeftRadius(20);
        // EXACTLY with 100 on both axes fixes the measured size at 100, which the width assertion
        // confirms.
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        view.measureComponent(spec, spec);
        view.comLayout(0, 0, view.getComMeasuredWidth(), view.getComMeasuredHeight());
        assertEquals(100, view.getComMeasuredWidth());

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int saveCount = canvas.getSaveCount();
        view.draw(canvas);

        // An equal save count shows each save made while drawing the clipped view was restored.
        assertEquals(saveCount, canvas.getSaveCount());
        // Pixel (0, 0) lies outside the 20-pixel top-left arc, so it stays transparent; pixel (99,
        // 0) is the top-right corner, which has no radius set here, so it is red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(99, 0));
    }
}
