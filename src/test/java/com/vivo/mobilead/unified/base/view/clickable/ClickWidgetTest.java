/*
 * Sends a synthetic tap to a NativeClickView placed in an activity and checks the ClickInfo its
 * widget listener receives: raw coordinates, coordinates within the view, the area value, the
 * handler-jump flag and the WIDGET click source. The tap helper makes raw and local positions
 * differ by 100 so each pair can be told apart.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickWidgetTest {
    @Test
    public void aTapOnAWidgetReachesItsListenerWithWhereItLandedAndItsArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        NativeClickView widget = new NativeClickView(activity);
        // The view is 200 by 200 so the local point (40, 60) falls inside it.
        root.addView(widget, 200, 200);
        activity.setContentView(root);
        List<ClickInfo> clicks = new ArrayList<>();
        List<View> views = new ArrayList<>();
        widget.setOnADWidgetClickListener((v, info) -> { views.add(v); clicks.add(info); });

        // tap shifts the local position by -100, so raw (140, 160) reaches the view as local (40,
        // 60), which the x and y assertions expect.
        tap(widget, 140, 160);

        assertEquals(1, clicks.size());
        assertSame(widget, views.get(0));
        ClickInfo a = clicks.get(0);
        assertEquals(140, a.rawX);
        assertEquals(160, a.rawY);
        assertEquals(40, a.x);
        assertEquals(60, a.y);
        assertEquals(8, a.area);
        assertTrue(a.handlerJump);
        assertEquals(ClickSource.WIDGET, a.clickSource);
    }

    /**
     * Sends DOWN then UP with the same time so the pair reads as a tap. MotionEvent.obtain sets
     * both raw and local positions to the given point, and offsetLocation then moves only the
     * local one, so getRawX and getRawY keep the given values. Each event goes back to
     * MotionEvent's pool after dispatch, and idling the main looper lets any posted click handling
     * run before the caller asserts.
     */
    private static void tap(View view, int rawX, int rawY) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
            event.offsetLocation(-100, -100);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
