package com.vivo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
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
    private Activity game;
    private final List<String> events = new ArrayList<>();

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
        VivoServiceApp.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceAppInstaller.install(game.getApplication());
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
        waitFor(() -> initialised[0]);
    }

    @After
    public void signOut() {
        VivoServiceApp.reset();
    }

    @Test
    public void loginWithNobodySignedInIsCancelled() throws Exception {
        VivoUnionSDK.login(game);

        waitFor(() -> !events.isEmpty());
        assertEquals("login cancelled", events.get(0));
    }

    @Test
    public void loginGivesTheGameTheServiceAppsAccount() throws Exception {
        VivoServiceApp.account = new VivoServiceApp.Account("open-1", "token-1", "player", 20);

        VivoUnionSDK.login(game);

        waitFor(() -> !events.isEmpty());
        assertEquals("login open-1 token-1", events.get(0));
    }

    @Test
    public void anUnpaidOrderFailsAndAPaidOneSucceeds() throws Exception {
        final List<String> results = new ArrayList<>();
        VivoPayCallback callback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                results.add(code + " " + info.getCpOrderNumber());
            }
        };

        VivoUnionSDK.payV2(game, order("C1"), callback);
        waitFor(() -> results.size() == 1);
        VivoServiceApp.account = new VivoServiceApp.Account("open-1", "token-1", "player", 20);
        VivoServiceApp.paid = true;
        VivoUnionSDK.payV2(game, order("C2"), callback);
        waitFor(() -> results.size() == 2);

        assertEquals("-1 C1", results.get(0));
        assertEquals("0 C2", results.get(1));
    }

    private static VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("10086").setCpOrderNo(cpOrderNo).setOrderAmount("600")
                .setProductName("gems").setProductDesc("gems").setVivoSignature("sig").setExtUid("open-1").build();
    }
}
