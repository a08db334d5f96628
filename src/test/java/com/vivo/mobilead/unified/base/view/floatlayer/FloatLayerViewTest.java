/*
 * Exercises FloatLayerView's timing through obtainView. A layer for scene 1 with start time 2 and
 * end time 4 is asked for at several times: inside the window the call returns the layer view and
 * hides the given content, and outside it the call returns null and shows the content again. The
 * first test also taps the layer and checks the click listener and the action callback, which
 * receives the layer's trigger type. The second shows that show() brings the content back while
 * one of two identical layers is up, with no listeners given.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerViewTest {

    @Test
    public void theLayerCoversTheContentInItsTimeATapReachesTheListenerAndTheContentComesBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One layer for scene 1 and type 3, triggered by "tap", shown from time 2 to time 4.
        AdModel ad = new AdModel(new JSONObject().put("id", "f2").put("floatLayers", new JSONArray()
                .put(new JSONObject().put("scene", 1).put("type", 3).put("triggerType", "tap").put("startTime", 2).put("endTime", 4))));
        List<ClickInfo> clicks = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        FloatLayerView floatLayer = new FloatLayerView(activity);
        // Only onAction records anything; its trigger type is what the layer's end is checked
        // against.
        floatLayer.bind(ad, null, (v, info) -> clicks.add(info), new FloatLayerView.FloatLayerListener() {
            public void onStateChanged(int scene) {
            }

            public void onEvent(int showCount, int layerType, String triggerType) {
            }

            public void onAction(String eventCode, String triggerType) {
                ends.add(triggerType);
            }
        });
        View content = new View(activity);

        // Time 1 is before start time 2, so no view comes back and the content stays visible.
        assertNull(floatLayer.obtainView(1, 1, content));
        assertEquals(View.VISIBLE, content.getVisibility());

        // Time 2 equals the start time and counts as inside the window, so the layer comes back
        // and the content is set to GONE.
        View layer = floatLayer.obtainView(2, 1, content);
        assertNotNull(layer);
        assertEquals(View.GONE, content.getVisibility());
        // The layer becomes the activity's content so the touches below are dispatched to an
        // attached view.
        activity.setContentView(layer);
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 25, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 15, 25, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertEquals(15, clicks.get(0).x);
        assertEquals(ClickSource.CLICK, clicks.get(0).clickSource);

        // Time 5 is past end time 4: null again, onAction has fired once with "tap", and the
        // content is visible.
        assertNull(floatLayer.obtainView(5, 1, content));
        assertEquals(List.of("tap"), ends);
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void showBringsTheContentBackWhileOneOfSeveralLayersIsUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject layer = new JSONObject().put("scene", 1).put("type", 3).put("triggerType", "tap").put("startTime", 2).put("endTime", 4);
        FloatLayerView floatLayer = new FloatLayerView(activity);
        // The same JSON object put twice gives two layers with the same window; the three null
        // arguments show bind and obtainView run without any listener.
        floatLayer.bind(new AdModel(new JSONObject().put("id", "f3").put("floatLayers", new JSONArray().put(layer).put(layer))),
                null, null, null);
        View content = new View(activity);
        assertNotNull(floatLayer.obtainView(2, 1, content));
        assertEquals(View.GONE, content.getVisibility());

        // show() makes the content visible even though time 2 keeps a layer inside its window.
        floatLayer.show();
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
