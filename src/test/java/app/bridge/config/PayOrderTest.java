/*
 * Exercises order reconciliation, role reports, real-name queries, logins and account closing
 * through the pay agent, the order store and the pay SDK, backed by a service app that the tests
 * install and set to paid. Setup clears the SDK's process-wide missed-order handler, resets the
 * service app, starts the activity, installs the service app and initialises the SDK. It then
 * polls until the SDK is connected, and only afterwards sets the account and paid flag, fetches
 * the agent and registers the miss-order handler and the order listener. Tests pay through the SDK
 * with the agent's callback, replay Unity calls and wait with waitFor.
 */
package app.bridge.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;

import com.unity3d.player.UnityPlayer;
import com.vivo.pay.VivoPayProvider;
import com.vivo.serviceapp.ServiceAppInstaller;
import com.vivo.serviceapp.VivoServiceApp;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.connection.PluginClient;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.assets.secure.PrefsStore;
import app.cdkey.CodedArgs;
import app.crypto.strings.XorStringDecoder;
import app.sdk.account.AccountManager;

/**
 * The game's order reconciliation, role report, real-name query and account closing through the pay agent, the app's order store and the pay SDK, with the
 * vivo service app's stand-in installed and set to paid by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    private ActivityController<AppActivity> controller;
    private VivoPayProvider agent;
    private final List<Object> logins = new ArrayList<>();

    /**
     * Checks the condition every 10 ms and idles 50 ms of the main looper's clock between checks
     * so that posted callbacks run. The test fails once 10 s of wall time pass without the
     * condition holding.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The SDK keeps the first missed-order handler it is given for the whole process (here: the test JVM). */
    private static void forgetTheMissedOrderHandler() throws Exception {
        // Setting the field to null by reflection lets the registerMissOrderHandler call in the
        // next setup take effect.
        Field handler = ErrorReporter.class.getDeclaredField("missOrderHandler");
        handler.setAccessible(true);
        handler.set(ErrorReporter.getInstance(), null);
    }

    @Before
    public void startTheGameWithAPaidUser() throws Exception {
        // Cleared both before and after each test, so no earlier test in this JVM leaves its
        // handler in place.
        forgetTheMissedOrderHandler();
        VivoServiceApp.reset();
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        ServiceAppInstaller.install(controller.get().getApplication());
        // A one-element array lets the lambda set the flag, because captured locals must be
        // effectively final.
        final boolean[] initialised = {false};
        ActivityInfoRegistry.getInstance().setInitCallback(() -> initialised[0] = true);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(controller.get().getApplication(), "10086", false, config);
        // Waiting for the init callback alone is not enough. The session must also be a
        // PluginClient whose execute service exists before any account or payment is used.
        waitFor(() -> initialised[0] && ErrorReporter.getInstance().getSession() instanceof PluginClient
                && ((PluginClient) ErrorReporter.getInstance().getSession()).getExecuteService() != null);
        // Set after init, so later logins and payments are answered with this player and as paid.
        VivoServiceApp.account = new VivoServiceApp.Account("open-1", "token-1", "player", 20);
        VivoServiceApp.paid = true;
        agent = (VivoPayProvider) PayManager.getInstance().getAgent(VivoPayProvider.PAY_TYPE);
        // as the agent's start in the game's web activity does
        AccountManager.getInstance().registerMissOrderHandler(controller.get().getApplication());
        SyncManager.getInstance().addListener(agent.orderListener);
    }

    @After
    public void finish() throws Exception {
        forgetTheMissedOrderHandler();
        VivoServiceApp.reset();
        // These callbacks sit on the shared PayManager2 instance and outlive the activity, so they
        // are cleared before it is destroyed.
        PayManager2.getSharedInstance().setLogoutCallback(null);
        PayManager2.getSharedInstance().setOpenExitGameCallback(null);
        controller.pause().stop().destroy();
    }

    private List<String> unity(String... calls) {
        // Passes the looper idle step to play and returns play's list, which has one entry per
        // call, with " -> " and the answer for calls that return one.
        return UnityPlayer.play(controller.get(), Arrays.asList(calls), ShadowLooper::idleMainLooper);
    }

    /**
     * Every order uses the same app id as initSdk, the external user id of the account set in
     * setup, and an amount of "600".
     */
    private static VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("10086").setCpOrderNo(cpOrderNo).setOrderAmount("600")
                .setProductName("gems").setProductDesc("gems").setVivoSignature("sig").setExtUid("open-1").build();
    }

    @Test
    public void aPaidOrderWaitsInTheOrderStoreUntilTheGameDeliversIt() throws Exception {
        PayConfig game = new PayConfig();
        game.setMode(600);
        game.setReturnUrl("T1");
        // The game's order is put on the agent before paying, so the callback can pair trade id T1
        // (held in returnUrl) and amount 600 with the SDK's transaction.
        agent.currentOrder = game;
        VivoUnionSDK.payV2(controller.get(), order("C1"), agent.payCallback);
        // The first Unity message means the pay callback has run. By then the service app lists
        // the order as missed, and its one key is the transaction number.
        waitFor(() -> !UnityPlayer.sentMessages.isEmpty());
        String transNo = VivoServiceApp.missedOrders.keySet().iterator().next();
        String unshipped = "[{\"tradeId\":\"T1\",\"transNo\":\"" + transNo + "\"}]";

        // The unshipped list pairs T1 with that transaction number. The threaded variant answers
        // nothing at once; its answer comes later as a second Unity message containing T1 followed
        // by the transaction number.
        assertEquals(Arrays.asList("GetPayList -> [600]", "getUnshippedOrderList -> " + unshipped,
                "getUnshippedOrderListInThread"), unity("GetPayList", "getUnshippedOrderList", "getUnshippedOrderListInThread"));
        waitFor(() -> UnityPlayer.sentMessages.size() == 2);
        assertTrue(UnityPlayer.sentMessages.get(1), UnityPlayer.sentMessages.get(1).contains("T1" + transNo));

        // Delivering T1 settles the missed order at the service app, so the unshipped list comes
        // back empty.
        unity("updateOrderState s:T1");
        waitFor(VivoServiceApp.missedOrders::isEmpty);
        assertEquals(Arrays.asList("getUnshippedOrderList -> []"), unity("getUnshippedOrderList"));
    }

    @Test
    public void withTheMonthlyLimitOnAPaidOrderAddsToTheMonthsTotalAndAnOrderOverTheLimitStopsAtItsTip() throws Exception {
        // The limit is on only for the payment and the orderPay call, and the finally block turns
        // it off again for later tests.
        MonthlyQuotaTest.setLimitActive(true);
        // the player's level 10 (limit 200.00 a month), under the key the limit computes
        PrefsStore.putString(XorStringDecoder.decodeString(new byte[] {}, 230), "10");
        try {
            PayConfig game = new PayConfig();
            game.setMode(17000);
            agent.currentOrder = game;
            // A paid order of 17000 counts toward the month. The orderPay of 3001 then exceeds the
            // 20000 limit for level 10 (17000 + 3001 = 20001), and GetPayList still shows only the
            // 17000 order.
            VivoUnionSDK.payV2(controller.get(), order("C3"), agent.payCallback);
            waitFor(() -> !UnityPlayer.sentMessages.isEmpty());

            assertEquals(Arrays.asList("orderPay i:1 i:3001", "GetPayList -> [17000]"), unity("orderPay i:1 i:3001", "GetPayList"));
        } finally {
            MonthlyQuotaTest.setLimitActive(false);
        }
        // The tip is read after the limit is off again; clicking its OK view must dismiss it.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("the tip tells what is left: 30.00", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString().contains("30"));
        tip.findViewById(R.id.tv_OK).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void theGamesLostOrderCallHasTheMissedOrdersOfThePayServiceSettled() throws Exception {
        // A no-op callback leaves the paid order undelivered, so it stays missed at the service
        // app until getLostOrderData has it settled.
        VivoUnionSDK.payV2(controller.get(), order("C2"), (code, info) -> { });
        waitFor(() -> !VivoServiceApp.missedOrders.isEmpty());

        unity("getLostOrderData");

        waitFor(VivoServiceApp.missedOrders::isEmpty);
    }

    @Test
    public void theGamesRoleReportAndRealNameQueryReachThePayService() throws Exception {
        // The poll waits only for the real-name command. The received log must then also hold the
        // role report.
        unity("reportUserGameInfo s:player s:hero i:12 s:r1 s:s1 s:north i:0 i:100 s:v1", "openAuth");

        waitFor(() -> VivoServiceApp.received.toString().contains("GetRealNameInfoCommand"));
        assertTrue(VivoServiceApp.received.toString(), VivoServiceApp.received.toString().contains("RoleInfoReportCommand"));
    }

    @Test
    public void closingTheAccountGoesToThePayAgentsLogout() {
        // The agent's game callbacks are registered before closeAccount is played; finish clears
        // them again on PayManager2.
        agent.registerGameCallbacks(controller.get().getApplication());

        unity("closeAccount");

        // the app's settings page: its action and address parts are hidden strings ("")
        String app = controller.get().getPackageName();
        assertEquals(Uri.parse(app + app), shadowOf(controller.get()).getNextStartedActivity().getData());
    }

    /**
     * Receives events only while the login test has this instance registered, and records the
     * first argument of each event with code 0.
     */
    @Subscribe
    public void onLogin(CodedArgs args) {
        if (args.code == 0) {
            logins.add(args.args[0]);
        }
    }

    @Test
    public void theServiceAppsLoginReachesTheGameAndACancelAsksThePlayerToLogInAgain() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // Three logins are expected in order. The first has the account set and records true.
            // The second, with the account cleared, records false. The third follows a click on
            // the positive button of the latest alert dialog, after a new account is set.
            agent.initSdkCallbacks();
            VivoUnionSDK.login(controller.get());
            waitFor(() -> logins.size() == 1);
            VivoServiceApp.account = null;
            VivoUnionSDK.login(controller.get());
            waitFor(() -> logins.size() == 2);
            VivoServiceApp.account = new VivoServiceApp.Account("open-2", "token-2", "player", 20);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> logins.size() == 3);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(Arrays.asList(true, false, true), logins);
        assertEquals(".()", UnityPlayer.sentMessages.get(0));
    }
}
