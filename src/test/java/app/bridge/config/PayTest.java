package app.bridge.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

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

import app.cdkey.CodedArgs;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private ActivityController<AppActivity> controller;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void start() {
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        EventBus.getDefault().register(this);
    }

    @After
    public void finish() {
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
        assertEquals(Arrays.asList("isPayReady -> false", "getDefaultPayType -> 107", "orderPay i:1 i:600",
                "GetPayList -> []"), unity("isPayReady", "getDefaultPayType", "orderPay i:1 i:600", "GetPayList"));

        assertEquals("-2", results.get(0)[0]);
        assertEquals("600", results.get(0)[1]);
        assertTrue(UnityPlayer.sentMessages.get(0), UnityPlayer.sentMessages.get(0).startsWith(".(1-"));
    }

    @Test
    public void theGamesExitGoesToThePayAgentsExitWhenItSetOne() {
        List<String> exits = new ArrayList<>();
        PayManager2.getSharedInstance().setOpenExitGameCallback(() -> exits.add("pay SDK exit"));
        try {
            unity("openExitGame");
        } finally {
            PayManager2.getSharedInstance().setOpenExitGameCallback(null);
        }

        assertEquals(Arrays.asList("pay SDK exit"), exits);
        assertNull("not the app's own exit dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOrderOfAPayTypeWithNoAgentFails() {
        unity("orderPayWithType i:5 i:999 i:300 s:gems");

        assertEquals("-1", results.get(0)[0]);
        assertEquals("300", results.get(0)[1]);
    }

    @Test
    public void theGamesFeeQueriesReadThePayAgentsFeeItems() {
        XmlConfig.ConfigItem item = new XmlConfig.ConfigItem();
        item.setName("1");
        item.setValue("600");
        PayManager.getInstance().getAgent(0).getFeeInfo().items.add(item);

        assertEquals(Arrays.asList("isBillingPointExist s:1 -> true", "isBillingPointExist s:2 -> false",
                "getFeeItemByTypeAndId i:107 i:1 -> " + item.describe(), "getFeeItemByTypeAndId i:5 i:1 -> ",
                "getDefaultFeeItem i:1 -> " + item.describe()), unity("isBillingPointExist s:1", "isBillingPointExist s:2",
                "getFeeItemByTypeAndId i:107 i:1", "getFeeItemByTypeAndId i:5 i:1", "getDefaultFeeItem i:1"));
    }
}
