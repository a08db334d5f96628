/*
 * Sends the game's server features through a set-up game activity to a local GameServer, and
 * checks both what comes back to Unity and what the server was asked. Setup unregisters leftover
 * game activities from the default EventBus, clears Unity's messages, then starts the activity and
 * the server. The unity helper replays calls, waits until a task posted to ExecutorManager after
 * them has run, then idles the main looper. The server records each request as its path followed
 * by a JSON array of the call's arguments.
 */
package app.cdkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.game.server.GameServer;
import com.mivonor.UnityGameActivity;
import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.settings.AppSettings;
import app.task.ExecutorManager;

/** The game's server features, from the game's call through the game activity to the server and back. */
@RunWith(RobolectricTestRunner.class)
public class GameServerClientTest {
    private ActivityController<AppActivity> controller;
    private GameServer server;

    @Before
    public void start() throws Exception {
        // a game activity that another test left running stays subscribed, and would pass each answer on too
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        // Reads EventBus's private subscriber map by reflection and copies its keys, so that
        // unregistering inside the loop does not change the map being iterated.
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof UnityGameActivity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        server = GameServer.start();
    }

    @After
    public void finish() {
        // A test that stops the server sets this field to null so that it is not stopped a second
        // time.
        if (server != null) {
            server.stop();
        }
        controller.pause().stop().destroy();
    }

    /** Plays the calls as the game does, then returns what reached the game once the server answered. */
    private List<String> unity(String... calls) throws InterruptedException {
        UnityPlayer.play(controller.get(), Arrays.asList(calls));
        CountDownLatch answered = new CountDownLatch(1);
        // The latch counts down only when the executor reaches this task; if that takes more than
        // ten seconds, the test fails.
        ExecutorManager.getInstance().post(answered::countDown);
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the shared list itself, so it holds every message since setup, not only this
        // call's. A second call's result therefore includes the earlier answers.
        return UnityPlayer.sentMessages;
    }

    @Test
    public void theCashWalletAwardsExchangesAndWithdrawsToTheBoundAccount() throws Exception {
        assertEquals(Arrays.asList(".(0ok3)", ".(0ok3)", ".(250ok3)", ".(250ok3)", ".(100ok2)",
                ".([\"1.50 to alice\"]501)", ".(0vipgroup-7-vip)"),
                unity("netCashLogin", "netCashAwardCoins i:300", "netCashWithDrawCoins s:wx i:250 f:2.5",
                        "netCashBindAL s:alice", "netCashWithdraw i:1 f:1.5", "getCashConfig", "getHbGroupMsg i:7 s:vip"));
        // Arguments reach the server in order and with their types: s:wx i:250 f:2.5 becomes
        // ["wx",250,2.5].
        assertEquals("/netCashWithDrawCoins [\"wx\",250,2.5]", server.requests.get(2));
        // netCashWithdraw's request has an empty string before the game's 1 and 1.5.
        assertEquals("/netCashWithdraw [\"\",1,1.5]", server.requests.get(4));
    }

    @Test
    public void thePvpContestPlaysAndPaysOutAwards() throws Exception {
        assertEquals(Arrays.asList(".(010.00)", ".(100.00)", ".(110.00)", ".(110.30)", ".(110.10)",
                ".(1[\"0.2\"]0.10)"),
                unity("pvpLogin s:o1 s:Ann s:", "pvpGameStart s:120", "pvpAdReport i:1",
                        "pvpReceiveAward s:3", "pvpWithDraw s:0.2", "pvpWithDrawList i:1 i:10"));
        // pvpLogin's empty third argument is sent as an empty string.
        assertEquals("/pvpLogin [\"o1\",\"Ann\",\"\"]", server.requests.get(0));
    }

    @Test
    public void invitedFriendsVisitsEarnTheRedPacketThatIsWithdrawn() throws Exception {
        assertEquals(Arrays.asList(".(0inviteVisit{\"inviteVisit\":1})",
                ".(0inviteWithDraw{\"inviteVisit\":1,\"drawn\":0.5})", ".(0[\"0.5\"]{\"inviteVisit\":1,\"drawn\":0.5})"),
                unity("inviteVisit", "inviteWithDraw i:1 f:0.5", "getInviteDrawList i:1 i:5"));
        // getRedPacketSwitch answers directly in play's return value, not as a Unity message, so
        // no wait is needed.
        assertEquals(Arrays.asList("getRedPacketSwitch -> 1"), UnityPlayer.play(controller.get(),
                Arrays.asList("getRedPacketSwitch")));
    }

    @Test
    public void pointsEarnedOnTheWallReachTheGameUntilItReportsThem() throws Exception {
        // The two calls start two activities: one extra's address must end with the channel query
        // for ch7, and the other names the web activity.
        unity("openIntegralActivity", "openNewIntegralActivityV3 s:ch7");
        assertTrue(shadowOf(controller.get()).getNextStartedActivity().getStringExtra("").endsWith("/integralWall?channel=ch7"));
        Intent wall = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.velberel.WebActivity", wall.getComponent().getClassName());
        // The first href on the wall page is relative and is appended to game_server_url.
        Matcher offer = Pattern.compile("href=\"([^\"]+)\"").matcher(read(wall.getStringExtra("")));
        assertTrue(offer.find());
        read(AppSettings.getInstance().getText("game_server_url") + offer.group(1)); // the player completes it

        // Reporting 5 of the 10 earned points leaves 5, so the answers run integral10, report5,
        // then integral5.
        assertEquals(Arrays.asList(".(integral10)", ".(report5)", ".(integral5)"),
                unity("getIntegralData", "reportIntegral s:5", "getIntegralData"));
        assertEquals("/reportIntegral [\"5\"]", server.requests.get(1));
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aGameAccountLogsInIsQueriedAndBindsAPhoneAtTheAddressTheGameSets() throws Exception {
        String base = AppSettings.getInstance().getText("game_server_url");
        // The login request carries two leading values that are not among the call's arguments.
        // After setGameSystemUrl, the bind goes to /v2 under the same base, and an unknown id 9
        // answers "no such user".
        assertEquals(Arrays.asList(".(1000##login)",
                ".({\"id\":\"1000\",\"platform\":\"vivo\",\"account\":\"ann\",\"device\":\"d1\",\"level\":5}##query)",
                ".(9##no such user)", ".(1000##bound)"),
                unity("gameSystemLogin s:vivo s:ann s:d1 i:1 i:20 i:5 i:2 m:{\"vip\":\"1\"} s:10 s:138 s:a@b.c",
                        "gameSystemQuery s:1000", "gameSystemQuery s:9", "setGameSystemUrl s:" + base + "/v2",
                        "gameSystemBind s:vivo s:ann s:d1 s: s:139 i:1"));
        assertEquals("/gameSystemLogin [1001,\"\",\"vivo\",\"ann\",\"d1\",1,20,5,2,{\"vip\":\"1\"},\"10\",\"138\",\"a@b.c\"]",
                server.requests.get(0));
        assertEquals("/v2/gameSystemBind [\"vivo\",\"ann\",\"d1\",\"\",\"139\",1]", server.requests.get(3));
    }

    @Test
    public void theAbConfigInitAndGroupComeBackAndActionsAreReported() throws Exception {
        assertEquals(Arrays.asList(".(init_success)", ".({\"key\":\"level\",\"group\":\"A\"})"),
                unity("ohayooSetInitCallback", "ohayooGetAbConfig s:level", "reportAbTestAction s:win"));
        // The third call answers nothing to Unity; only its request, at index 2 after the other
        // two, is checked.
        assertEquals("/reportAbTestAction [\"win\"]", server.requests.get(2));
    }

    @Test
    public void remoteConfigDomainAndNodesComeFromTheServer() throws Exception {
        String base = AppSettings.getInstance().getText("game_server_url");
        assertEquals(Arrays.asList(".(0)", ".()"), unity("requestXyxConfig s:xyx.json", "setNodeInfo s:n1,n2"));
        // With domain type 1 set, getHostUrl joins the base, /1/, the path, ? and the query,
        // giving base/1/rank?a=1.
        assertEquals(Arrays.asList("getXyxConfigString -> {\"path\":\"xyx.json\",\"domain\":0}", "setDomainType i:1",
                "getHostUrl s:a=1 s:rank -> " + base + "/1/rank?a=1", "getAutoNodeInfo -> n1"),
                UnityPlayer.play(controller.get(), Arrays.asList("getXyxConfigString", "setDomainType i:1",
                        "getHostUrl s:a=1 s:rank", "getAutoNodeInfo")));
    }

    @Test
    public void theAccountInfoIsTheGameAccountsLevelAndReachesTheGameOnce() throws Exception {
        // getAccountInfo answers 5, the level given at login.
        assertEquals(Arrays.asList(".(1000##login)", ".(5)"),
                unity("gameSystemLogin s:vivo s:ann s:d1 i:1 i:20 i:5 i:2 m:{} s:10 s:138 s:a@b.c", "getAccountInfo"));
    }

    @Test
    public void aQuizWinShowsTheServersCashAndCoinsInTheGame() throws Exception {
        assertEquals(Arrays.asList(".(0.000)"), unity("getQuestionWinConfig"));
    }

    @Test
    public void theRealNameCallsComeBackAsTheServerAnswersThem() throws Exception {
        // The server's JSON answer is placed in the message as it came, between a leading 1 and a
        // trailing 0.
        assertEquals(Arrays.asList(".(1{\"code\":0,\"data\":\"eyJhdXRoUmVzdWx0IjoxfQ==\"}0)"),
                unity("certification s:Ann s:11010519491231002X"));
        assertEquals("/certification [\"Ann\",\"11010519491231002X\"]", server.requests.get(0));
        // These two calls answer directly in play's return value, after the certification round
        // trip.
        assertEquals(Arrays.asList("identityCardVerification s:11010519491231002X -> true", "authState -> 1"),
                UnityPlayer.play(controller.get(), Arrays.asList("identityCardVerification s:11010519491231002X", "authState")));
    }

    @Test
    public void aServerThatIsDownGivesTheFailure() throws Exception {
        // With the server stopped, every request fails: answers reaching the game carry "HTTP -1",
        // and the direct queries answer null and -1. The null field makes finish skip the second
        // stop.
        server.stop();
        server = null;
        assertEquals(Arrays.asList(".(-1HTTP -1)", ".(HTTP -1##)"),
                unity("netCashLogin", "getReportUserData"));
        assertEquals(Arrays.asList("getAutoNodeInfo -> null", "authState -> -1"),
                UnityPlayer.play(controller.get(), Arrays.asList("getAutoNodeInfo", "authState")));
    }
}
