/*
 * Redeems gift keys from the game against a local page server. Each test starts the server, clears
 * Unity's sent messages and sets up the activity, then replays key calls and reads the game's
 * answer with unityAnswer. An issued key is redeemed once, a later lookup reports it as already
 * redeemed, and an empty key is refused as unknown.
 */
package app.cdkey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.PageServer;

@RunWith(RobolectricTestRunner.class)
public class CdkeyTest {
    private PageServer server;
    private ActivityController<AppActivity> game;

    @Before
    public void start() throws Exception {
        server = PageServer.start();
        UnityPlayer.sentMessages.clear();
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void finish() {
        game.pause().stop().destroy();
        server.stop();
    }

    /**
     * Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper. It then
     * takes the first message and clears the list so the next answer is again at index 0; if no
     * message came, get(0) throws.
     */
    private String unityAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && UnityPlayer.sentMessages.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String answer = UnityPlayer.sentMessages.get(0);
        UnityPlayer.sentMessages.clear(); // game activities of other tests may still hear the post
        return answer;
    }

    @Test
    public void aKeyTheGameSendsIsRedeemedOnceAndAnEmptyOneIsRefused() throws Exception {
        PageServer.issue("GIFT-1", "100 gold");

        // useCDKey answers nothing at once; its result arrives later as a Unity message holding
        // status 1, the key and the reward text.
        assertEquals(Arrays.asList("CDKeyIsSupport -> true", "useCDKey s:GIFT-1"),
                UnityPlayer.play(game.get(), Arrays.asList("CDKeyIsSupport", "useCDKey s:GIFT-1")));
        assertEquals(".(1GIFT-1100 gold)", unityAnswer());

        UnityPlayer.play(game.get(), Arrays.asList("getDhmInfo s:GIFT-1"));
        assertEquals(".(0GIFT-1already redeemed)", unityAnswer());

        UnityPlayer.play(game.get(), Arrays.asList("useCDKey s:"));
        assertEquals(".(0unknown key)", unityAnswer());
    }
}
