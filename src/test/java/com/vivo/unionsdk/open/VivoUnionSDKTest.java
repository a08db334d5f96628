package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.client2.ActivityInfoRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The pay/login SDK's facade as the game's pay agent calls it, without the vivo service app (web mode).
 */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aCallMadeBeforeInitIsQueuedAndPlayedToTheClientOnceItIsReady() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> channels = new ArrayList<>();
        final boolean[] initialised = {false};
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                channels.add(channelInfo);
            }
        });
        ActivityInfoRegistry.getInstance().setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                initialised[0] = true;
            }
        });
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);

        VivoUnionSDK.initSdk(game.getApplication(), "10086", false, config);
        waitFor(() -> initialised[0] && !channels.isEmpty());

        assertEquals("", channels.get(0));
    }
}
