/*
 * Plays game calls into the game activity through UnityPlayer.play and checks the messages sent
 * back through UnityPlayer.sentMessages, with AdServer running around each activity. The calls
 * cover the ad-config queries, a splash whose SDK load fails, a message ad and a banner that end
 * at the load timeout, a close before the timeout, a shown and clicked request, and a key with no
 * position. Messages are compared with repeats removed, because a game activity from another test
 * may still be subscribed and forward the same message again.
 */
package ads.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.vivo.standin.AdServer;

import app.cdkey.ItemRecord;

import org.dordaza.demo.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** The game opens, closes and asks about ads through the game activity, as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    private ActivityController<AppActivity> controller;
    private AppActivity game;
    private final List<ItemRecord> records = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Started before the activity is set up and stopped only after it is destroyed, so the
        // server runs for the whole life of the activity.
        AdServer.start();
        // The list is static and outlives each test, so it is cleared first.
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
        // Each call string gives a name and typed arguments ("s:" a string, "i:" an int), and the
        // main looper is idled between calls. The result is a list of "call -> answer" strings, as
        // the first test shows.
        return UnityPlayer.play(game, Arrays.asList(calls), () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Subscribe
    public void onAdRecord(ItemRecord record) {
        records.add(record);
    }

    /** What reached Unity, once each: a game activity of another test may still be subscribed. */
    private List<String> unityMessages() {
        // LinkedHashSet keeps the order in which messages were first seen and drops repeats, so a
        // message that was really sent twice also shows up only once.
        return new ArrayList<>(new LinkedHashSet<>(UnityPlayer.sentMessages));
    }

    private void awaitMessages(int count) throws InterruptedException {
        // Counts the raw list, repeats included. It gives up after 400 rounds, about 10 s of real
        // time with 25 ms of looper time per round.
        for (int i = 0; i < 400 && UnityPlayer.sentMessages.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void theAdQueriesAnswerFromTheAdConfig() {
        // The level check shows the banner is off at level 2 and on at level 3; a type missing
        // from the config gives false or 0.
        assertEquals(Arrays.asList("isAdTypeExist s:banner -> true", "isAdTypeExist s:native -> false",
                "getAdPositionParam s:video s:limit -> 5", "getBannerHeight s:banner -> 50",
                "getBannerHeight s:none -> 0", "getVideoLimitOpenNum -> 5",
                "isAdBeOpenInLevel s:banner i:2 -> false", "isAdBeOpenInLevel s:banner i:3 -> true"),
                unity("isAdTypeExist s:banner", "isAdTypeExist s:native", "getAdPositionParam s:video s:limit",
                        "getBannerHeight s:banner", "getBannerHeight s:none", "getVideoLimitOpenNum",
                        "isAdBeOpenInLevel s:banner i:2", "isAdBeOpenInLevel s:banner i:3"));
    }

    // The ad request can't be built with the hidden strings (see VivoNativeAdTest): the SDK's failure is the result.
    @Test
    public void anOpenedSplashLoadsThroughTheAdSdkAndItsFailureIsTheColdSplashResult() throws Exception {
        // Registered only around this call, because only this test reads the records;
        // unregistering before the checks keeps later posts out of the list.
        EventBus.getDefault().register(this);
        unity("openAd s:splash");
        awaitMessages(3);
        EventBus.getDefault().unregister(this);

        // Splash's result message joins the type name and 0 with no separator, while the message
        // ad below uses a colon.
        assertEquals(Arrays.asList(".()", ".({\"\":null})", ".(splash0)"), unityMessages());
        assertTrue(records.get(0).getDescription().contains("40216"));
    }

    @Test
    public void aMessageAdsResultIsAMessageAdResult() throws Exception {
        unity("showMsgAD s:msg s:{}");
        // The message ad gets its result only once the looper's clock passes the load timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManager.LOAD_TIMEOUT_MILLIS));

        assertEquals(Arrays.asList(".()", ".({\"\":null})", ".(msg:0)"), unityMessages());
    }

    @Test
    public void anOpenedBannerThatNoLoaderTakesFailsToTheGameAtItsTimeout() {
        unity("openAd s:banner");
        // Nothing reaches the game before the timeout, and the timeout then sends the same failure
        // pair as a key with no position.
        assertEquals(0, UnityPlayer.sentMessages.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManager.LOAD_TIMEOUT_MILLIS));

        assertEquals(Arrays.asList(".()", ".({\"\":null})"), unityMessages());
    }

    @Test
    public void closingAnAdEndsItWithAClosedResultAndNoLaterFailure() {
        // The close comes before the timeout, so the result carries an empty string where a
        // failure carries null, and no failure message follows after the timeout.
        unity("openAd s:interstitial", "closeAd s:interstitial");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManager.LOAD_TIMEOUT_MILLIS));

        assertEquals(Arrays.asList(".()", ".({\"\":\"\"})"), unityMessages());
    }

    // No ad loads while the SDK's request fails, so the show and click of a request are called as its loader would.
    @Test
    public void aShownAndClickedAdReachesTheGameAsAdStartAndAdClicked() {
        // Built straight from a JSON array, so nothing has been opened through the game calls.
        AdParam param = AdManager.getManager().parseAdParams("[{\"key\":\"banner\",\"type\":\"banner\"}]").get(0);
        param.onShow();
        param.onClick();

        // onShow sends "true" before the key and onClick sends the key alone, in call order.
        assertEquals(Arrays.asList(".(truebanner)", ".(banner)"), unityMessages());
    }

    @Test
    public void aKeyWithNoPositionFailsAtOnce() {
        // Fails without the looper's clock being moved on to the load timeout.
        unity("openAd s:none");

        assertEquals(Arrays.asList(".()", ".({\"\":null})"), unityMessages());
    }
}
