package ads.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.vivo.standin.AdServer;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The game opens, closes and asks about ads through the game activity, as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void start() throws Exception {
        AdServer.start();
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        AdServer.stop();
    }

    private List<String> unity(String... calls) {
        return UnityPlayer.play(game, Arrays.asList(calls), () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void theAdQueriesAnswerFromTheAdConfig() {
        assertEquals(Arrays.asList("isAdTypeExist s:banner -> true", "isAdTypeExist s:native -> false",
                "getAdPositionParam s:video s:limit -> 5", "getBannerHeight s:banner -> 50",
                "getBannerHeight s:none -> 0"),
                unity("isAdTypeExist s:banner", "isAdTypeExist s:native", "getAdPositionParam s:video s:limit",
                        "getBannerHeight s:banner", "getBannerHeight s:none"));
    }

    @Test
    public void anOpenedBannerThatNoLoaderTakesFailsToTheGameAtItsTimeout() {
        unity("openAd s:banner");
        assertEquals(0, UnityPlayer.sentMessages.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManager.LOAD_TIMEOUT_MILLIS));

        assertEquals(Arrays.asList(".()", ".({\"\":null})"), UnityPlayer.sentMessages);
    }

    @Test
    public void aKeyWithNoPositionFailsAtOnce() {
        unity("openAd s:none");

        assertEquals(Arrays.asList(".()", ".({\"\":null})"), UnityPlayer.sentMessages);
    }
}
