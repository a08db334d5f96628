/*
 * Checks the game's pay calls while the pay SDK is not started, or is started with no service app
 * installed. Each test starts the activity and registers itself on the default EventBus, where
 * onResult keeps the arguments of every code-11 event. Calls are replayed with the main looper
 * idled, and their answers are returned. One test initialises the SDK itself and waits for the
 * SDK's own exit dialog.
 */
package app.bridge.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.vivo.pay.VivoPayProvider;
import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.open.VivoConfigInfo;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.cdkey.CodedArgs;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private ActivityController<AppActivity> controller;
    /**
     * Each entry is the argument array of one code-11 event; the tests read index 0 as the result
     * code and index 1 as the amount.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void start() {
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        EventBus.getDefault().register(this);
    }

    @After
    public void finish() {
        // Unregistering before destroy stops this instance from collecting results that later
        // tests post on the shared default bus.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onResult(CodedArgs args) {
        if (args.code == 11) {
            results.add(args.args);
        }
    }

    private List<String> unity(String... calls) {
        return UnityPlayer.play(controller.get(), Arrays.asList(calls), () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void anOrderOfTheUnityGameComesBackUnpaidWhileThePaySdkIsNotStarted() {
        // With the SDK not started, isPayReady answers false and the default pay type is 107. The
        // 600 order ends with result code -2, and GetPayList stays empty.
        assertEquals(Arrays.asList("isPayReady -> false", "getDefaultPayType -> 107", "orderPay i:1 i:600",
                "GetPayList -> []"), unity("isPayReady", "getDefaultPayType", "orderPay i:1 i:600", "GetPayList"));

        assertEquals("-2", results.get(0)[0]);
        assertEquals("600", results.get(0)[1]);
        assertTrue(UnityPlayer.sentMessages.get(0), UnityPlayer.sentMessages.get(0).startsWith(".(1-"));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries at most 500 times, 20 ms apart (about ten seconds), idling the main looper each
        // time. It then checks the condition once more so that a timeout fails the test.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void theGamesExitGoesToThePayAgentsExit() throws Exception {
        // the pay SDK without the vivo service app asks in its own dialog
        boolean[] initialised = {false};
        ActivityInfoRegistry.getInstance().setInitCallback(() -> initialised[0] = true);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(controller.get().getApplication(), "10086", false, config);
        waitFor(() -> initialised[0]);
        ((VivoPayProvider) PayManager.getInstance().getAgent(VivoPayProvider.PAY_TYPE)).registerGameCallbacks(controller.get());
        // Even if the wait fails, the finally block clears the callbacks on the shared PayManager2
        // so that the next test starts without them.
        try {
            unity("openExitGame");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            PayManager2.getSharedInstance().setOpenExitGameCallback(null);
            PayManager2.getSharedInstance().setLogoutCallback(null);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void anOrderOfAPayTypeWithNoAgentFails() {
        // Pay type 5 has no agent, so the order fails with code -1 and the amount 300 comes back
        // as it was given.
        unity("orderPayWithType i:5 i:999 i:300 s:gems");

        assertEquals("-1", results.get(0)[0]);
        assertEquals("300", results.get(0)[1]);
    }

    @Test
    public void theGamesFeeQueriesReadThePayAgentsFeeItems() {
        XmlConfig.ConfigItem item = new XmlConfig.ConfigItem();
        item.setName("1");
        item.setValue("600");
        // Adds an item named "1" with value 600 to the agent of type 0. The queries find it for id
        // 1 under type 107 and through getDefaultFeeItem, but not under type 5. Id 2 is not a
        // billing point.
        PayManager.getInstance().getAgent(0).getFeeInfo().items.add(item);

        assertEquals(Arrays.asList("isBillingPointExist s:1 -> true", "isBillingPointExist s:2 -> false",
                "getFeeItemByTypeAndId i:107 i:1 -> " + item.describe(), "getFeeItemByTypeAndId i:5 i:1 -> ",
                "getDefaultFeeItem i:1 -> " + item.describe()), unity("isBillingPointExist s:1", "isBillingPointExist s:2",
                "getFeeItemByTypeAndId i:107 i:1", "getFeeItemByTypeAndId i:5 i:1", "getDefaultFeeItem i:1"));
    }
}
