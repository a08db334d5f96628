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
    public void aTapOnAWidgetOfEitherFamilyReachesItsListenerWithWhereItLandedAndItsArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        NativeClickView familyA = new NativeClickView(activity);
        SourceClickView familyB = new SourceClickView(activity);
        root.addView(familyA, 200, 200);
        root.addView(familyB, 200, 200);
        activity.setContentView(root);
        List<ClickInfo> clicks = new ArrayList<>();
        List<View> views = new ArrayList<>();
        familyA.setOnADWidgetClickListener((v, info) -> { views.add(v); clicks.add(info); });
        familyB.setOnADWidgetClickListener((v, info) -> { views.add(v); clicks.add(info); });

        tap(familyA, 140, 160);
        tap(familyB, 130, 150);

        assertEquals(2, clicks.size());
        assertSame(familyA, views.get(0));
        ClickInfo a = clicks.get(0);
        assertEquals(140, a.rawX);
        assertEquals(160, a.rawY);
        assertEquals(40, a.x);
        assertEquals(60, a.y);
        assertEquals(8, a.area);
        assertTrue(a.handlerJump);
        assertEquals(ClickSource.WIDGET, a.clickSource);
        ClickInfo b = clicks.get(1);
        assertSame(familyB, b.view);
        assertEquals(130, b.rawX);
        assertEquals(30, b.x);
    }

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
