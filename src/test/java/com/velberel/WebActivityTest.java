package com.velberel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

    @After
    public void finish() {
        game.pause().stop().destroy();
    }

    private Intent opened(String call) {
        UnityPlayer.play(game.get(), Arrays.asList(call));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("com.velberel.WebActivity", intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theGameOpensPagesInTheInAppBrowser() {
        assertEquals("http://127.0.0.1:9/page", opened("openUrl s:http://127.0.0.1:9/page").getStringExtra(""));
        assertEquals("http://127.0.0.1:8700/rank", opened("openRank").getStringExtra(""));
        assertEquals("http://127.0.0.1:8700/feedback?content=slow&contact=me",
                opened("openFeedback s:slow s:me").getStringExtra(""));
    }
}
