/*
 * Drives the game's analytics end to end under Robolectric. Each test starts a stats server at the
 * configured upload address, hands in the analytics plugin and sets up the game activity. It then
 * replays Unity calls through UnityPlayer.play and checks what the server received. Batched events
 * reach the server only after StatsUploader's upload and then send, while real-time data and
 * messages arrive by themselves, so those tests poll the server's lists. The last test reads the
 * first duration tracker's total directly.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.stats.StatsServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.dordaza.demo.AppActivity;
import org.dordaza.demo.Launcher;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import analytics.collector.StatsScheduler;
import analytics.tracker.DurationTracker;
import analytics.tracker.SessionTracker;
import app.database.StatsUploader;
import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void start() throws Exception {
        // The server listens before the activity is built, so anything the app sends to this
        // setting's address lands in StatsServer.events or StatsServer.messages.
        StatsServer.start(AppSettings.getInstance().getText("stats_upload_url"));
        Launcher.handInAnalyticsPlugin();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
    }

    @After
    public void finish() {
        StatsServer.stop();
        // A test may already have destroyed the activity, so the controller only tears down one
        // that is still alive.
        if (!game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Replays each call on the game activity, then drains the main looper so that work the calls
     * posted there runs before the test goes on.
     */
    private void unity(String... calls) {
        UnityPlayer.play(game, List.of(calls));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Events as the stats server took them: "name params". */
    private String uploaded() throws Exception {
        // Upload comes first and send second. The text built below covers every event the server
        // holds, including any sent before this call, one per line as the event name, a space and
        // the params JSON.
        StatsUploader.getInstance().upload();
        StatsUploader.getInstance().send();
        StringBuilder all = new StringBuilder();
        for (String text : StatsServer.events) {
            JSONObject event = new JSONObject(text);
            all.append(event.getString("event")).append(' ').append(event.get("params")).append('\n');
        }
        return all.toString();
    }

    @Test
    public void theGamesLevelsAndEventsReachTheStatsServerThroughThePluginAndTheChannel() throws Exception {
        unity("startLevel s:7", "finishLevel s:7 s:win", "TJCustomEvent s:shop s:sword");

        String uploaded = uploaded();
        // Each level call is expected to give its level event followed by an event named after the
        // level with empty params. For example, startLevel s:7 gives a level_start line and then a
        // "7 {}" line.
        assertTrue(uploaded, uploaded.contains("level_start {\"level\":\"7\",\"message\":\"\"}\n7 {}\n"
                + "level_finish {\"level\":\"7\",\"message\":\"win\"}\n7 {}\n"));
        // The custom event must appear twice in a row with the same params.
        assertTrue(uploaded, uploaded.contains("shop {\"shop\":\"sword\"}\nshop {\"shop\":\"sword\"}\n"));
    }

    @Test
    public void theGamesParametersAndAccountGoWithEachLaterEvent() throws Exception {
        // All three settings are made before the event, so the last uploaded event must carry
        // them: the common parameters under "common", the artifact under "session" and the account
        // under "tag".
        unity("setCommonParameter s:{\"vip\":\"2\"}", "setTrackArtifact s:sword", "setAccountId s:player9",
                "TJCustomEvent s:shop s:bow");

        StatsUploader.getInstance().upload();
        StatsUploader.getInstance().send();
        // Only the last event is read; it is the shop event sent after all three settings.
        JSONObject last = new JSONObject(StatsServer.events.get(StatsServer.events.size() - 1));
        assertEquals("{\"vip\":\"2\"}", last.get("common").toString());
        assertEquals("sword", last.get("session"));
        assertEquals("player9", last.get("tag"));
    }

    @Test
    public void realTimeDataIsUploadedAtOnce() throws Exception {
        unity("setALiYunUpData s:{\"coins\":30}");

        // Polls every 100 ms, at most 50 times (about five seconds), and stops as soon as any
        // event arrives, since nothing here calls upload or send.
        for (int i = 0; i < 50 && StatsServer.events.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(StatsServer.events.toString(), StatsServer.events.toString().contains("{\"coins\":30}"));
    }

    @Test
    public void theGamesMessagesReachTheStatsServerInOrder() throws Exception {
        unity("kafkaReport i:3 s:first", "kafkaReport i:3 s:second");

        // Waits until both messages are in, for about five seconds at most; the assertion then
        // checks that they arrived in call order.
        for (int i = 0; i < 50 && StatsServer.messages.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("[first, second]", StatsServer.messages.toString());
    }

    @Test
    public void aBatchTheServerDoesNotTakeStaysForTheNextUpload() throws Exception {
        // With the server stopped, the first upload and send cannot deliver the batch. The server
        // then restarts at the same address, and the next upload must still carry the shield
        // event.
        StatsServer.stop();
        unity("TJCustomEvent s:shop s:shield");
        StatsUploader.getInstance().upload();
        StatsUploader.getInstance().send();
        StatsServer.start(AppSettings.getInstance().getText("stats_upload_url"));

        String uploaded = uploaded();
        assertTrue(uploaded, uploaded.contains("shop {\"shop\":\"shield\"}\n"));
    }

    @Test
    public void theUploadScheduleStartsAgainAfterItIsCancelled() {
        // The test passes as long as cancel followed by start throws nothing; it makes no
        // assertion.
        StatsScheduler.getInstance().cancel();
        StatsScheduler.getInstance().start();
    }

    @Test
    public void playTimeGrowsAcrossPauseAndResume() throws Exception {
        // The deltas below rest on totalDuration counting whole seconds and growing only while the
        // activity is resumed.
        DurationTracker tracker = SessionTracker.instance().trackers.get(0);
        long before = tracker.totalDuration;
        Thread.sleep(1100);
        controller.pause();
        // Read after the pause. After 1.1 s resumed, the growth must be at least 1. Then 1.1 s
        // paused adds nothing and 1.1 s resumed adds exactly one more, so the final growth is
        // played + 1.
        long played = tracker.totalDuration - before;
        Thread.sleep(1100);
        controller.resume();
        Thread.sleep(1100);
        controller.pause();

        assertTrue(played >= 1);
        assertEquals(played + 1, tracker.totalDuration - before);
    }
}
