/*
 * Drives each ad controller in two stages, from a game activity built for each test, while this
 * test collects the EventBus ItemRecord events as strings. First comes a real load, which fails
 * with code 40216 and posts "result 1 0". Then the test sets an ad model on the same SDK entry by
 * reflection and puts the entry back in the controller's map, so that the show path runs. The
 * interstitial's show is expected to throw inside the SDK's dialog. The video is followed through
 * its reward screen on the main looper's clock.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.dordaza.demo.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ads.host.AdManager;
import ads.host.AdParam;
import app.cdkey.ItemRecord;

/**
 * VivoAdManager2's interstitial and video agents, called as the hub would after its type switch: each loads
 * through the ad SDK's entry, and the entry's events come back to the request and so to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAndRewardVideoTest {
    private ActivityController<AppActivity> activity;
    /**
     * Filled by onAdRecord in the order the records arrive; compared whole in the assertions.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup();
        // Registering here and unregistering in stop keep this instance from getting records
        // posted by later tests on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        activity.pause().stop().destroy();
    }

    @Subscribe
    public void onAdRecord(ItemRecord record) {
        // A record whose size is 0 is written as "click", any other as "result <type> <status>": a
        // failed load of type 1 with status 0 gives "result 1 0".
        results.add(record.getSize() == 0 ? "click" : "result " + record.getType() + " " + record.status);
    }

    private static AdParam request(String type) {
        HashMap<String, String> params = new HashMap<>();
        // key and type both carry the type name, and code is built from it: "plaque" gives the
        // code "pos-plaque".
        params.put("key", type);
        params.put("type", type);
        params.put("code", "pos-" + type);
        return new AdParam(params);
    }

    private void awaitFailure(AdParam param) throws InterruptedException {
        // Waits for state -1 for up to 200 rounds of 25 ms, about 5 s, idling the main looper each
        // round so that work posted to it can run. If -1 never comes, it returns quietly and the
        // assertions after it fail.
        for (int i = 0; i < 200 && param.getState() != -1; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Hands an entry the ad the ad server would have sent (the request fails on hidden names). */
    private static void deliver(Object entry, String json) throws Exception {
        // getDeclaredField looks only at fields declared by the entry's own class, not by its
        // superclasses.
        Field field = entry.getClass().getDeclaredField("adModel");
        field.setAccessible(true);
        field.set(entry, new AdModel(new JSONObject(json)));
    }

    // The dialog's constructor stops at its hidden colour strings (Color.parseColor("")).
    @Test
    public void anInterstitialLoadsThroughTheSdkEntryAndItsShowBuildsTheInterstitialDialog() throws Exception {
        InterstitialAdController interstitials = new InterstitialAdController();
        AdParam param = request("plaque");
        interstitials.loadAd(param);
        // Taken before the wait because the failure removes the entry from the map, as the next
        // lines check.
        UnifiedVivoInterstitialAd entry = interstitials.ads.get(param.getId());
        awaitFailure(param);
        assertTrue(param.getErrorInfo().contains("40216"));
        assertNull(interstitials.ads.get(param.getId()));
        assertEquals(Arrays.asList("result 1 0"), results);

        deliver(entry, "{id:'i1',title:'Game',materials:[{url:'http://127.0.0.1:8704/i.png'}]}");
        // Put back under the request's id so that showLoadedAd finds the entry.
        interstitials.ads.put(param.getId(), entry);
        // The test passes only if the show throws this exception from a frame of
        // InterstitialAdDialog, which shows that the show reached the dialog's constructor.
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> interstitials.showLoadedAd(param, AdManager.getManager().createViewHost(param)));
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(
                frame -> frame.getClassName().equals("com.vivo.ad.dialog.InterstitialAdDialog")));
    }

    @Test
    public void aRewardVideoLoadsThroughTheSdkEntryPlaysInItsScreenAndItsRewardIsTheGamesResult() throws Exception {
        RewardVideoController videos = new RewardVideoController();
        AdParam param = request("video");
        videos.loadVideo(param);
        UnifiedVivoRewardVideoAd entry = videos.videos.get(param.getId());
        awaitFailure(param);
        assertTrue(param.getErrorInfo().contains("40216"));
        assertEquals(Arrays.asList("result 1 0"), results);

        // The reward time of 3 s is below the 5 s duration, so the checks below expect no exposure
        // after 2 s and a state of 3 with exposure after 3 s in all.
        deliver(entry, "{id:'r1',adStyle:9,videoInfo:{duration:5},adExtra:{videoUrl:'http://127.0.0.1:8704/v.mp4'},"
                + "adDetail:{rewardTime:3,flags:8,stallCheckInterval:5,skipPercent:80}}");
        videos.videos.put(param.getId(), entry);
        videos.openVideo(param, AdManager.getManager().createViewHost(param));
        // true means the controller took the back press while its video was open; once the ad has
        // closed, the last check expects false.
        assertTrue(videos.onBackPressed());
        // The screen is built from the intent that the game activity started, so it gets the
        // extras that openVideo put there.
        Intent started = shadowOf(activity.get()).getNextStartedActivity();
        ActivityController<RewardVideoActivity> screen = Robolectric.buildActivity(RewardVideoActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("no reward before the ad's reward time", !param.isExposed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, param.getState());
        assertTrue(param.isExposed());

        // Closing the reward screen ends the ad, and a second record of type 0 with
        // AdParam.SPECIAL_STATUS follows the failed load's record.
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("result 1 0", "result 0 " + AdParam.SPECIAL_STATUS), results);
        assertTrue(!videos.onBackPressed());
        // Destroyed here because stop only tears down the game activity.
        screen.pause().stop().destroy();
    }
}
