/*
 * Drives VivoUnionSDK's public calls against VivoServiceApp, installed through
 * ServiceAppInstaller, and records each callback as a string in events to compare afterwards.
 * Setup resets the service app, builds an activity, installs the app, starts the SDK with privacy
 * passed, and waits until the init callback has fired and the error reporter's session is a
 * PluginClient with an execute service; only then is the account callback registered. The service
 * app's static account, paid flag and received command log let each test set the user's state and
 * read what was sent. waitFor polls while advancing the main looper, because answers arrive from
 * other threads and through main-looper posts.
 */
package com.vivo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.connection.PluginClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The pay/login SDK's facade as the game's pay agent calls it, with the vivo service app's stand-in
 * installed: the SDK connects to it and it answers each command.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAppClientTest {
    /**
     * The activity the SDK is handed in every call as the calling game.
     */
    private Activity game;
    /**
     * Each callback adds one string, so tests wait on its size and compare its text; account login
     * and logout lines land here too.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Polls for up to 10 seconds: each round checks the condition, fails once the deadline has
     * passed, sleeps 10 ms so other threads can answer, then runs main-looper tasks due within the
     * next 50 ms.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Before
    public void startTheSdk() throws Exception {
        // Clears static state a previous test may have left in the service app before this test
        // installs it.
        VivoServiceApp.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceAppInstaller.install(game.getApplication());
        // A one-element array so the anonymous init callback can set the flag.
        final boolean[] initialised = {false};
        ActivityInfoRegistry.getInstance().setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                initialised[0] = true;
            }
        });
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(game.getApplication(), "10086", false, config);
        // All three must hold together: the init callback has run, the session is a PluginClient,
        // and that client has an execute service.
        waitFor(() -> initialised[0] && ErrorReporter.getInstance().getSession() instanceof PluginClient
                && ((PluginClient) ErrorReporter.getInstance().getSession()).getExecuteService() != null);
        // once the SDK is up: before, the call could still go to the client of an earlier start
        VivoUnionSDK.registerAccountCallback(game, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("login cancelled");
            }
        });
    }

    @After
    public void signOut() {
        // Resetting after each test as well keeps the account, paid flag and command log from
        // carrying over.
        VivoServiceApp.reset();
    }

    @Test
    public void exitConfirmedInTheServiceAppSignsTheUserOut() throws Exception {
        VivoUnionSDK.exit(game, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit");
            }

            @Override
            public void onExitCancel() {
                events.add("stay");
            }
        });

        // Two events are expected: the exit confirm and the logout that follows it.
        waitFor(() -> events.size() == 2);
        // The confirm is recorded before the logout, and the logout code is 0.
        assertEquals("[exit, logout 0]", events.toString());
    }

    @Test
    public void realNameInfoFailsWhenSignedOutAndGivesTheAgeWhenSignedIn() throws Exception {
        VivoRealNameInfoCallback callback = new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("adult " + isRealName + " age " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("unknown");
            }
        };

        // No account is set yet, so this first call fails and adds "unknown".
        VivoUnionSDK.getRealNameInfo(game, callback);
        waitFor(() -> events.size() == 1);
        // Setting the service app's static account signs a 16-year-old user in, so the next call
        // answers isRealName false with age 16.
        VivoServiceApp.account = new VivoServiceApp.Account("open-1", "token-1", "player", 16);
        VivoUnionSDK.getRealNameInfo(game, callback);
        waitFor(() -> events.size() == 2);

        assertEquals("[unknown, adult false age 16]", events.toString());
    }

    @Test
    public void thePaidGameCheckRefusesAUserWhoHasNotBoughtIt() throws Exception {
        VivoServiceApp.account = new VivoServiceApp.Account("open-1", "token-1", "player", 20);
        // Login adds its line to events, so the first authentication answer is the second event.
        VivoUnionSDK.login(game);
        waitFor(() -> !events.isEmpty());
        AuthenticCallback callback = new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("verified");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("refused " + code);
            }
        };

        VivoUnionSDK.doAuthentication(callback, game, "client-key");
        waitFor(() -> events.size() == 2);
        // Runs main-looper work due within the next second, so work posted by the first check runs
        // before paid is changed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With paid set, the same check now answers verifyOk.
        VivoServiceApp.paid = true;
        VivoUnionSDK.doAuthentication(callback, game, "client-key");
        waitFor(() -> events.size() == 3);

        // Index 0 holds the login line, so the refusal with code 1 is at index 1.
        assertEquals("refused 1", events.get(1));
        assertEquals("verified", events.get(2));
    }

    @Test
    public void otherWaysToPayFailForAnUnpaidUser() throws Exception {
        // No account is set in this test, so each of the four pay paths reports -1.
        final List<Integer> codes = new ArrayList<>();
        VivoPayCallback callback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                codes.add(code);
            }
        };
        VivoUnionSDK.payNowV2(game, order("C4"), callback, 1);
        VivoUnionSDK.recharge(game, new VivoRechargeInfo("10086", "open-1"), callback);
        VivoUnionSDK.payWithhold(game, new VivoPayInfo.Builder().setAppId("10086").setCpOrderNo("C5")
                .setCpAgreementNo("A1").setOrderAmount("600").build(), callback);
        VivoUnionSDK.paySign(game, new SignPayInfo("10086", "A2", "600", "sig"), new SignPayResultCallback() {
            @Override
            public void onSignPayResult(int code, String reason) {
                codes.add(code);
            }
        });

        // The four answers may arrive in any order; all are -1, so the order does not affect the
        // comparison.
        waitFor(() -> codes.size() == 4);
        assertEquals("[-1, -1, -1, -1]", codes.toString());
    }

    @Test
    public void roleLoginInfoJumpsVibrationCommunityAndCustomCommandsReachTheServiceApp() throws Exception {
        // The first four calls take no callback; they are checked through the service app's
        // received command log.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo("role-1", "12", "knight", "s1", "server one"));
        VivoUnionSDK.registerLoginInfo(game, "game-uid", "game-token", "", "");
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.SECRETARY);
        VivoUnionSDK.gameVibrate(3);
        VivoUnionSDK.queryVibrateStatus(new VibrateStatusCallback() {
            @Override
            public void onReceivedVibrateStatus(int status) {
                events.add("vibrate " + status);
            }
        });
        VivoUnionSDK.sendCommand(game, "gift", "{}", new VivoCallback() {
            @Override
            public void onCallbackResult(String key, String code, String data) {
                events.add(key + " " + code);
            }
        });
        VivoUnionSDK.requestCommunityInfo(new VivoCommunityCallback() {
            @Override
            public void onCommunityResult(boolean hasCommunity, String openId, String authCode) {
                events.add("community " + hasCommunity);
            }
        });

        // Only three of the calls have callbacks: vibrate status, the custom command and community
        // info.
        waitFor(() -> events.size() == 3);
        // Vibrate status 0, the custom "gift" command answers code -1, and community comes back
        // false.
        assertEquals("[vibrate 0, gift -1, community false]", events.toString());
        assertTrue(VivoServiceApp.received.toString().contains("RoleInfoReportCommand {"));
        assertTrue(VivoServiceApp.received.toString().contains("RegisterLoginCommand {"));
        assertTrue(VivoServiceApp.received.toString().contains("ShowSecretaryCommand {"));
        // gameVibrate(3) reaches the service app with effect 3 as the string "3" under effectId.
        assertTrue(VivoServiceApp.received.toString().contains("GameVibrateCommand {\"effectId\":\"3\"}"));
    }

    /**
     * An order for app 10086 with amount "600"; only the game's order number varies between calls.
     */
    private static VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("10086").setCpOrderNo(cpOrderNo).setOrderAmount("600")
                .setProductName("gems").setProductDesc("gems").setVivoSignature("sig").setExtUid("open-1").build();
    }
}
