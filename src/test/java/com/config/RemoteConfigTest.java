/*
 * Checks that RemoteConfig.initSdk calls the callback given to setCallback exactly once, after an
 * AppActivity has run through its whole lifecycle.
 */
package com.config;

import static org.junit.Assert.assertEquals;

import org.dordaza.demo.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void theNativeSideTellsWhenTheConfigIsReady() {
        // the game activity's engine loads the game's native library
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        List<String> ready = new ArrayList<>();
        // The callback only counts its calls, so a size of 1 means one readiness call.
        RemoteConfig.setCallback(() -> ready.add("ready"));

        RemoteConfig.initSdk();

        assertEquals(1, ready.size());
    }
}
