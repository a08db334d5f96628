/*
 * Builds SplashActivity with the default intent and checks that setup alone leaves it finishing,
 * since there is no ad id to show.
 */
package com.daldavel;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void theAdPageWithNoAdIdClosesAtOnce() {
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(page.isFinishing());
    }
}
