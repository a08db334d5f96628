package com.soltefen.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
    @Test
    public void theGameOpensTheDebugScreen() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (String call : Arrays.asList("openDB", "showYXDebugDialog")) {
            UnityPlayer.play(game, Arrays.asList(call));
            assertEquals("com.soltefen.debug.DebugInfoActivity",
                    shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
