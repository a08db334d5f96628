/*
 * Exercises the SDK's public calls under Robolectric with no service app installed, so the SDK
 * answers from its web mode and its own dialogs. Most tests first run startWithoutServiceApp,
 * which registers an init callback, marks privacy as passed and waits until init reports done.
 * waitFor is the shared poll: it drains the main looper between checks, because SDK callbacks
 * arrive from other threads and the main queue. Callback output is collected in events, and
 * assertions compare its order.
 */
package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.client.loader.PluginLoader;
import com.vivo.unionsdk.client2.ActivityInfoRegistry;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.plugin.PluginInfo;
import com.vivo.unionsdk.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The pay/login SDK's facade as the game's pay agent calls it, without the vivo service app (web mode),
 * and the SDK's own checks.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {
    /**
     * Callback output in arrival order; JUnit builds a new test instance per method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Checks the condition, then sleeps 20 ms and idles the main looper until it holds, failing
     * with "timed out" after 10 s; a condition already true returns at once without idling.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private Activity startWithoutServiceApp() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the anonymous callback can set a flag the method reads; captured
        // locals must be effectively final.
        final boolean[] initialised = {false};
        // Registered before initSdk is called, so the callback is in place when init finishes.
        ActivityInfoRegistry.getInstance().setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                initialised[0] = true;
            }
        });
        VivoConfigInfo config = new VivoConfigInfo();
        // Without this, as the privacy test shows, the SDK stays disabled until onPrivacyAgreed.
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(game.getApplication(), "10086", false, config);
        waitFor(() -> initialised[0]);
        return game;
    }

    @Test
    public void aCallMadeBeforeInitIsQueuedAndPlayedToTheClientOnceItIsReady() throws Exception {
        // Made before any initSdk in this test, so the SDK must hold the request until init; the
        // callback then gets an empty channel string, which gives "channel []".
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                events.add("channel [" + channelInfo + "]");
            }
        });

        startWithoutServiceApp();
        waitFor(() -> !events.isEmpty());

        assertEquals("channel []", events.get(0));
    }

    @Test
    public void withoutTheServiceAppExitAsksInTheSdksOwnDialog() throws Exception {
        Activity game = startWithoutServiceApp();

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
        // The exit dialog appears asynchronously, so the test polls until Robolectric records an
        // AlertDialog before pressing its positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so onExitConfirm has fired before events is read.
        ShadowLooper.idleMainLooper();

        assertEquals("[exit]", events.toString());
    }

    @Test
    public void aGameActivityInFrontIsTheSdksCurrentActivity() throws Exception {
        startWithoutServiceApp();

        // A second activity started after init; idling lets the SDK's lifecycle hooks record it as
        // the front one.
        Activity level = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(4, ActivityStateManager.getManagerInstance().getState());
        assertSame(level, ActivityStateManager.getManagerInstance().getCurrentActivity());
    }

    @Test
    public void theRemoteConfigCallsBackWhenTheServerCannotBeReached() throws Exception {
        Application app = Robolectric.buildActivity(Activity.class).setup().get().getApplication();
        UnionSdkManager.getInstance().updateState(true, 1);
        ConfigManager.getInstance().init(app);

        // No config server is reachable in the test, so the only way to pass is for the callback
        // to run on the failure path.
        ConfigManager.getInstance().requestConfig(app.getPackageName(), () -> events.add("config"));
        waitFor(() -> !events.isEmpty());
    }

    @Test
    public void aDownloadedPluginThatFailsItsChecksIsRefused() throws Exception {
        Application app = Robolectric.buildActivity(Activity.class).setup().get().getApplication();
        // Plain text bytes instead of an APK, so the install's checks have to reject the file.
        File apk = new File(app.getFilesDir(), "plugin.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("not vivo's plugin".getBytes("UTF-8"));
        }
        PluginInfo plugin = new PluginInfo();
        plugin.id = "sdk";
        plugin.url = apk.getPath();
        // Ordinary version fields, which leave the file's contents as the thing under test.
        plugin.versionCode = 5000;
        plugin.minVersion = 1;
        plugin.pluginName = "";

        assertFalse(PluginLoader.install(app, plugin));
        // A refused install leaves no plugin recorded.
        assertNull(PluginManager.getInstance(app).getPluginInfo());
    }

    @Test
    public void theSdkStaysOffTheNetworkUntilTheUserAgreesToThePrivacyPolicy() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A default VivoConfigInfo has not passed privacy, so init must leave the manager
        // disabled.
        VivoUnionSDK.initSdk(game.getApplication(), "10086", false, new VivoConfigInfo());
        waitFor(() -> !UnionSdkManager.getInstance().isEnabled());

        VivoUnionSDK.onPrivacyAgreed(game.getApplication());
        waitFor(() -> UnionSdkManager.getInstance().isEnabled());
    }

    @Test
    public void aFailingCallOfTheGameIsReportedAsACrash() throws Exception {
        Activity game = startWithoutServiceApp();

        // The null third argument is what makes this call fail; the test passes once a log line
        // "crash" appears under a tag ending in StabilityReporter.
        VivoUnionSDK.recharge(game, new VivoRechargeInfo("10086", "open-1"), null);

        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.tag.endsWith("StabilityReporter") && "crash".equals(log.msg)));
    }
}
