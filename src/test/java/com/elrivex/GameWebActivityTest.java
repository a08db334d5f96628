/*
 * Opens GameWebActivity from the game with the OpenWebGLGame UnityPlayer call and drives it
 * through its JsBridge as the page's script would. Each test builds the activity from the intent
 * the game started. The first test checks the loaded URL, that view zc2 stays visible until
 * startGame, that back finishes the activity and that destroying it unregisters it from the
 * EventBus. The others call exitGame from a background thread, which must still end in a dialog on
 * the main thread, and call a config member by name with JSON-encoded values and types.
 */
package com.elrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dw.jjbb.vivo.R;
import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest {
    private final ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

    @After
    public void finish() {
        game.pause().stop().destroy();
    }

    @Test
    public void theGameOpensTheH5GameWhichShowsWhenItsPageIsReadyAndLeavesOnBack() {
        UnityPlayer.play(game.get(), Arrays.asList("OpenWebGLGame s:http://127.0.0.1:8700/h5/index.html"));
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(GameWebActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GameWebActivity> h5 = Robolectric.buildActivity(GameWebActivity.class, intent).setup();
        GameWebActivity activity = h5.get();
        assertEquals("http://127.0.0.1:8700/h5/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        // zc2 shows while the page loads; startGame hides it once the main looper runs what the
        // bridge posted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zc2).getVisibility());

        activity.new JsBridge().startGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.zc2).getVisibility());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        h5.pause().stop().destroy();
        assertFalse("the closed game hears no more ad events", EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void thePageAsksToExitFromItsScriptThreadAndAnExitDialogShows() throws Exception {
        UnityPlayer.play(game.get(), Arrays.asList("OpenWebGLGame s:http://127.0.0.1:8700/h5/index.html"));
        GameWebActivity activity = Robolectric.buildActivity(GameWebActivity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup().get();

        // The bridge is called from a thread of its own, as a page's script thread would call it;
        // join and then idle let anything it posted to the main looper run before the dialog is
        // checked.
        Thread script = new Thread(() -> activity.new JsBridge().exitGame());
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("an exit dialog shows", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePageCallsAConfigMemberByNameWithItsValuesInTheMembersTypesAndGetsItsResult() {
        UnityPlayer.play(game.get(), Arrays.asList("OpenWebGLGame s:http://127.0.0.1:8700/h5/index.html"));
        GameWebActivity.JsBridge page = Robolectric.buildActivity(GameWebActivity.class,
                shadowOf(game.get()).getNextStartedActivity()).setup().get().new JsBridge();

        // Types are keyed by argument position and left empty, so each value is converted to the
        // parameter type of the member named isAdBeOpenInLevel.
        String types = "{\"1\":\"\",\"2\":\"\"}";
        assertEquals("the banner shows from level 3", "true",
                page.h5CallJavaMethod("isAdBeOpenInLevel", "{\"1\":\"banner\",\"2\":\"5\"}", types));
        assertEquals("false", page.h5CallJavaMethod("isAdBeOpenInLevel", "{\"1\":\"banner\",\"2\":\"2\"}", types));
        // A value that can't be read as the member's number type matches no call and yields null
        // instead of a result string.
        assertNull("no member of that name takes a text for a number",
                page.h5CallJavaMethod("isAdBeOpenInLevel", "{\"1\":\"banner\",\"2\":\"five\"}", types));
    }
}
