/*
 * Drives the social-agent bridge the way the game would and checks what the partner agent was
 * asked and what came back. Before each test, start clears the static PartnerAgent call log and
 * account, hands the agent in through Launcher, sets up an AppActivity and subscribes this
 * instance to the default EventBus, so every CodedArgs result is recorded as text. Calls go in
 * either as scripted call lines through UnityPlayer.play or straight through SocialAgentBridge's
 * static methods. Answers are read from the recorded events, UnityPlayer.sentMessages, or what was
 * printed to System.out. The helpers idle the main looper after calls so that work posted there
 * runs before the assertions.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvirix.SocialAgentBridge;
import com.torletor.partner.PartnerAgent;
import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.dordaza.demo.Launcher;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.cdkey.CodedArgs;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentTest {
    /**
     * Built fresh in start and destroyed in finish; unity hands its activity to UnityPlayer.play.
     */
    private ActivityController<AppActivity> controller;
    /**
     * One entry per CodedArgs event in arrival order, written as the code followed by the args
     * array, e.g. "0 [false]" for a refused login.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * EventBus delivers every CodedArgs posted while this instance is registered; an event with
     * code 1 and args true plus a JSON string is stored as "1 [true, {...}]".
     */
    @Subscribe
    public void result(CodedArgs codedArgs) {
        results.add(codedArgs.getCode() + " " + Arrays.toString(codedArgs.getArgs()));
    }

    /**
     * PartnerAgent.calls and PartnerAgent.account are static, so they are reset first; otherwise
     * calls and sign-ins from an earlier test would show up in this test's assertions.
     */
    @Before
    public void start() throws Exception {
        PartnerAgent.calls.clear();
        PartnerAgent.account = null;
        Launcher.handInSocialAgent();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        EventBus.getDefault().register(this);
    }

    @After
    public void finish() {
        // The default EventBus is process-wide, so an instance left registered would keep
        // collecting results during later tests.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    /**
     * Idles first so that work left over from setup runs before sentMessages is cleared, then
     * plays the call lines and idles again so posted answers arrive; returns what play returns,
     * e.g. "isSupportSocialAgent i:1 -> true" for each call line.
     */
    private List<String> unity(String... calls) {
        shadowOf(Looper.getMainLooper()).idle();
        UnityPlayer.sentMessages.clear();
        List<String> returned = UnityPlayer.play(controller.get(), Arrays.asList(calls));
        shadowOf(Looper.getMainLooper()).idle();
        return returned;
    }

    /** Game activities that other tests left running get each result too, so only the last message is read. */
    private static String lastSentToUnity() {
        // If nothing was sent, size is 0 and get(-1) throws, which fails the test.
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
    }

    /**
     * A non-null account is what makes login succeed here; with a null account the same call
     * yields "0 [false]".
     */
    private static void signIn() {
        PartnerAgent.account = new HashMap<>();
        PartnerAgent.account.put("openid", "o-1");
        PartnerAgent.account.put("nickname", "Ann");
    }

    /** What the game's native library printed while the game's scripts made {@code calls} on the bridge. */
    private static String printedByNative(Runnable calls) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer at once, and the finally restores the real
        // System.out even if a call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            calls.run();
            // Idling inside the capture counts output from work posted to the main looper as
            // printed by these calls.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void theGamesNativeLibraryGetsTheLoginResultsItAsksForThroughTheBridge() {
        // the game's scripts call the bridge's static methods through AndroidJavaClass
        String refused = printedByNative(() -> SocialAgentBridge.login3(1));
        signIn();
        String loggedIn = printedByNative(() -> SocialAgentBridge.loginWithType(1, 2));

        // login3 reaches the partner as login type 0, and loginWithType passes its second
        // argument, 2, as the type.
        assertEquals(Arrays.asList("login 0", "login 2"), PartnerAgent.calls);
        assertTrue(refused, refused.contains("native SocialAgentBridge.Tduyjucmpso 1 {}\n"));
        assertTrue(loggedIn.contains("native SocialAgentBridge.YcFQQNTrqFhWWbSi 1 {nickname=Ann, openid=o-1}\n"));
        // Compared by map equality with the account that the successful login stored.
        assertEquals(PartnerAgent.account, SocialAgentBridge.getLoginResult2(1));
    }

    @Test
    public void theUserInfoTheGamesNativeSideAsksForFollowsTheLogin() {
        signIn();
        SocialAgentBridge.login3(1);
        shadowOf(Looper.getMainLooper()).idle();
        String printed = printedByNative(() -> {
            SocialAgentBridge.updateUserInfo2(1, 0);
            SocialAgentBridge.updateUserInfo2(1, 5);
            SocialAgentBridge.askPeopleForSomething2(4, new String[]{"f1"}, "Lives", "Send one", 1);
        });

        assertTrue(printed, printed.contains("native SocialAgentBridge.YVltMRPvrsstsbi 1 {nickname=Ann, openid=o-1}\n"));
        assertTrue(printed, printed.contains("native SocialAgentBridge.eJElxKfhSuutJfdXQfWA 1 {nickname=Ann, openid=o-1}\n"));
        assertTrue(printed, printed.contains("native SocialAgentBridge.HNXiGA {nickname=Ann, openid=o-1}\n"));
    }

    @Test
    public void aLoginTheAgentRefusesReachesTheGameAsFailure() {
        unity("login i:1");

        assertEquals(Arrays.asList("login 0"), PartnerAgent.calls);
        assertEquals(Arrays.asList("0 [false]"), results);
        // A refused login sends the game a message with nothing inside the parentheses.
        assertEquals(".()", lastSentToUnity());
    }

    @Test
    public void aSignedInUserLogsInAndTheGameGetsTheProfile() {
        signIn();
        unity("login i:1", "getUserInfo i:1");

        // Results come in call order: code 0 for login, then code 1 for getUserInfo, carrying the
        // profile as a JSON string.
        assertEquals(Arrays.asList("0 [true]", "1 [true, {\"nickname\":\"Ann\",\"openid\":\"o-1\"}]"), results);
        assertEquals(".({\"nickname\":\"Ann\",\"openid\":\"o-1\"})", lastSentToUnity());
    }

    @Test
    public void loginAndGetUserInfoAnswersOnceWithTheProfileOrTheRefusal() {
        unity("loginAndGetUserInfo i:1");
        signIn();
        unity("loginAndGetUserInfo i:1");

        // Signed out, the call only asks the partner to log in; signed in, it logs in and then
        // asks for user info, and each call posts exactly one code 2 result.
        assertEquals(Arrays.asList("login 0", "login 0", "updateUserInfo 0"), PartnerAgent.calls);
        assertEquals(Arrays.asList("2 [false, not logged in]",
                "2 [true, {\"nickname\":\"Ann\",\"openid\":\"o-1\"}]"), results);
    }

    @Test
    public void onlyTheLoadedAgentTypeIsSupported() {
        // Only agent type 1 is loaded by start, so type 2 reports false.
        assertEquals(Arrays.asList("isSupportSocialAgent i:1 -> true", "isSupportSocialAgent i:2 -> false"),
                unity("isSupportSocialAgent i:1", "isSupportSocialAgent i:2"));
    }

    @Test
    public void theGameSharesThroughTheAgentNamedInTheContent() {
        // the content names its agent under a hidden key: with the strings opaque, that key is ""
        unity("share m:{\"\":\"1\",\"title\":\"Win\"}", "share s:{\"\":\"1\",\"text\":\"Go\"}", "share m:{\"\":\"2\"}");

        // The third share names agent 2, which isn't loaded, so it never reaches PartnerAgent; the
        // key that names the agent stays in the map the partner receives.
        assertEquals(Arrays.asList("share {=1, title=Win}", "share {=1, text=Go}"), PartnerAgent.calls);
    }

    @Test
    public void invitesMiniProgramsAndTheAppGoThroughTheDefaultAgent() {
        unity("inviteShare", "openMiniProgram s:gh_1 s:pages/index", "pullLaunchAppList s:more");

        // These calls take no agent argument: inviteShare passes an empty map, openMiniProgram
        // passes its two strings, and pullLaunchAppList's argument does not appear in the call
        // log.
        assertEquals(Arrays.asList("invite {}", "launchMiniProgram gh_1 pages/index", "openApplication"),
                PartnerAgent.calls);
    }

    @Test
    public void theWeChatCustomerServiceAnswerReachesTheGame() {
        // both of the answer's keys are hidden strings, so both read the value under ""
        PartnerAgent.account = new HashMap<>();
        PartnerAgent.account.put("", "o-1");
        unity("login i:1", "openWxCustomer s:wx1 s:http://127.0.0.1/kf");

        // Index 0 is the login result; code 22 carries the one account value twice.
        assertEquals("22 [o-1, o-1]", results.get(1));
        assertEquals(".(o-1o-1)", lastSentToUnity());
    }
}
