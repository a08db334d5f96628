/*
 * Two checks. The first registers a listener for "click" with BroadcastManager, sends broadcasts
 * carrying "click" and "other", and shows only the matching one reaches the listener; after the
 * activity is paused and stopped, a further "click" broadcast is dropped. The second shows
 * IdGenerator.ensureId replaces the id of an ad with click type 1 and keeps the id of an ad that
 * has only a material.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {

    // The action and extras are hidden strings (all ""), so the event's text travels under the "" extra.
    @Test
    public void inAppEventsReachTheirListenersOnlyWhileTheAppIsInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "app-1");
        // A set-up, resumed activity puts the app in the foreground for the first two broadcasts.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        List<String> events = new ArrayList<>();
        BroadcastManager.getInstance().addListener("click", event -> events.add(event.getText()));
        BroadcastManager.getInstance().startReceiving("click");
        app.sendBroadcast(new Intent("").putExtra("", "click"));
        // Its text does not match the registered "click", so only one of the two broadcasts is
        // counted.
        app.sendBroadcast(new Intent("").putExtra("", "other"));
        // Broadcasts are delivered through the main looper, so it is idled before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        // After pause and stop no activity is in the foreground, so the next "click" broadcast
        // does not reach the listener.
        screen.pause().stop();
        app.sendBroadcast(new Intent("").putExtra("", "click"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }

    @Test
    public void anAdThatOpensSomethingGetsAFreshId() throws Exception {
        // With clickType 1 the id must change from "a"; the second ad has only a material of
        // length 20 and keeps "b".
        AdModel opens = new AdModel(new JSONObject("{\"id\":\"a\",\"clickType\":1}"));
        IdGenerator.ensureId(opens);
        assertNotEquals("a", opens.getId());
        AdModel plain = new AdModel(new JSONObject("{\"id\":\"b\",\"materials\":[{\"length\":20}]}"));
        IdGenerator.ensureId(plain);
        assertEquals("b", plain.getId());
    }
}
