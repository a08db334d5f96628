/*
 * Checks the update, store, deep-link and notification calls the game makes through
 * UnityPlayer.play, building a new activity for each test. start clears the static sentMessages
 * and NotificationHelper.instance, so nothing from an earlier test carries over. unity replays the
 * whole call list and then drains the main looper once, so posted results are in place when it
 * returns. The update test reads getUpdateInfo as JSON, sets hideUpdateWin and sees a download
 * fail. The notification test advances the looper clock past the requested delay.
 */
package org.dordaza.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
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

import notification.NotificationHelper;

/** The game's update, store, deep-link and notification calls, as Unity makes them. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void start() {
        UnityPlayer.sentMessages.clear();
        // Drops the helper kept from an earlier test so it is created again for this activity.
        NotificationHelper.instance = null;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    private List<String> unity(String... calls) {
        List<String> results = UnityPlayer.play(game, Arrays.asList(calls));
        // Idled once after the whole list, not between calls.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void theGameReadsTheUpdateAndHearsHowItsDownloadWent() throws Exception {
        // With the "getUpdateInfo -> " prefix removed, the result line is the JSON object.
        JSONObject info = new JSONObject(unity("getUpdateInfo").get(0).replace("getUpdateInfo -> ", ""));
        assertEquals("http://127.0.0.1:8702/update/game.apk?size=262144", info.getString("url"));
        assertEquals(false, info.getBoolean("hideUpdateWin"));

        // hideUpdateWin takes no argument and switches the flag to true, as the second
        // getUpdateInfo shows.
        info = new JSONObject(unity("hideUpdateWin", "getUpdateInfo").get(1).replace("getUpdateInfo -> ", ""));
        assertEquals(true, info.getBoolean("hideUpdateWin"));

        // with the opaque strings TaskManager cannot cut the file name from the URL: the game hears of the failure
        unity("downloadApp s:" + info.getString("url"));
        // The last message sent is the notice: a JSON object inside ".(" carrying code 3 and the
        // exception's name.
        String notice = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        assertTrue(notice, notice.startsWith(".({") && notice.contains("\"code\":3")
                && notice.contains("StringIndexOutOfBoundsException"));
    }

    @Test
    public void theGameOpensTheStoreAndDeepLinks() {
        // The first string becomes the market details id and the second the intent's target
        // package.
        unity("openMarketPlus s:com.example.game s:com.example.store");
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertEquals("com.example.store", market.getPackage());

        assertEquals(Arrays.asList("openDeepLink s:dwjjbb://open -> 1"), unity("openDeepLink s:dwjjbb://open"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
        // From here on, Robolectric resolves only activities that exist, so an unhandled scheme
        // makes openDeepLink answer 0 instead of 1.
        shadowOf(game.getApplication()).checkActivities(true);
        assertEquals(Arrays.asList("openDeepLink s:nowhere://x -> 0"), unity("openDeepLink s:nowhere://x"));
        assertEquals("no Alipay link in the assets", Arrays.asList("openZfbDp -> 0"), unity("openZfbDp"));
    }

    @Test
    public void theGamesNotificationShowsAfterItsDelay() {
        // Arguments: id 7, a title whose \s becomes a space, a long 0, a delay of 60 (seconds, per
        // the idle below) and an empty map.
        unity("notifyNotification i:7 s:Come\\sback l:0 i:60 m:{}");
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing is posted before the delay has passed.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TITLE));
        // Keys are switched off after the 60 s wait, because that long idle would otherwise leave
        // them on.
        unity("setKeyEnable b:false"); // the 60 s let the keys come on: leave them off, as a new start finds them
    }
}
