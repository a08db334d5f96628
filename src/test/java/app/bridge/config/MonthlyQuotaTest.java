package app.bridge.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.dordaza.demo.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Properties;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MonthlyQuotaTest {

    /** Turns the limit's setting ({@code recharge_limit_active}, off as shipped) on or off, as the settings file would. */
    static void setLimitActive(boolean active) throws ReflectiveOperationException {
        Field settings = AppSettings.class.getDeclaredField("settings");
        settings.setAccessible(true);
        ((Properties) settings.get(AppSettings.getInstance())).setProperty("recharge_limit_active", String.valueOf(active));
    }

    @Test
    public void aPlayerOfEightToSixteenPaysUpToTheMonthsLimitAndIsBlockedOverIt() throws Exception {
        // the game activity is up (its engine loads the game's native library, where the remote flag is read)
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        MonthlyQuota quota = new MonthlyQuota();
        quota.initPrefs("monthly_quota");
        quota.level = 10; // the player's level as the game keeps it (its stored default is a hidden string)
        PayConfig paid = new PayConfig();
        paid.setMode(17000);
        paid.setResultCode(0);
        quota.recordEvent(paid); // 170.00 paid this month

        assertFalse("the limit is off", quota.awardIfEligible(3001));
        setLimitActive(true);
        try {
            assertFalse("up to 200.00 a month", quota.awardIfEligible(3000));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());

            assertTrue("over 200.00 a month", quota.awardIfEligible(3001));
        } finally {
            setLimitActive(false);
        }
        assertEquals(17000, quota.getTotal());
        game.pause().stop().destroy();
    }
}
