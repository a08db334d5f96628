/*
 * Sets device and app facts on Robolectric's shadows, asks the game activity for them through
 * UnityPlayer.play and compares the "call -> answer" lines. start takes the shared application and
 * starts one game. startGame records every controller in games, so finish can pause, stop and
 * destroy each one; the vendor-id tests need this because they start a second activity after
 * clearing FeeInfo's static instance by reflection. The tests cover manifest values, phone ids,
 * locale and network, system services, the screen cutout, vibration, notification settings, the
 * vendor id service and a phone that withholds or lacks each fact.
 */
package org.dordaza.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Rect;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.zui.deviceidservice.DeviceidService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.deviceid.client.DeviceIdHelper;
import app.deviceid.client.FeeInfo;
import app.settings.AppSettings;

/** The device and app facts the game reads, computed on the Robolectric device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private AppActivity game;
    private Application app;
    /**
     * Every activity a test starts, including ones started after start(), so none outlives the
     * test.
     */
    private final List<ActivityController<AppActivity>> games = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        game = startGame();
    }

    /** Starts the game activity; each one started is destroyed after the test. */
    private AppActivity startGame() {
        games.add(Robolectric.buildActivity(AppActivity.class).setup());
        return games.get(games.size() - 1).get();
    }

    @After
    public void finish() {
        for (ActivityController<AppActivity> controller : games) {
            controller.pause().stop().destroy();
        }
    }

    private List<String> unity(String... calls) {
        // Does not idle the looper; tests that need posted work to run idle it themselves.
        return UnityPlayer.play(game, Arrays.asList(calls));
    }

    @Test
    public void theAppsOwnFactsComeFromItsManifest() {
        // The signature is put on the package's own mutable record, and getSignature returns its
        // string as given.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("3082abcd")};

        assertEquals(Arrays.asList("getAppid -> dwjjbb", "getPrjid -> dwjjbb-vivo", "getAppKey -> dwjjbb-key",
                "getChannel -> vivo", "getSubChannel -> vivo", "getDnid -> dwjjbb-dn", "getBuyChannel -> organic",
                "getBuyUserId -> none", "getLsn -> dwjjbb-lsn", "getCLsn -> dwjjbb-clsn", "getAppName -> Game",
                "getVerName -> 1.0", "getSignature -> 3082abcd"),
                unity("getAppid", "getPrjid", "getAppKey", "getChannel", "getSubChannel", "getDnid", "getBuyChannel",
                        "getBuyUserId", "getLsn", "getCLsn", "getAppName", "getVerName", "getSignature"));
    }

    @Test
    public void theDeviceIdsComeFromThePhone() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setImei("860000000000001");
        shadowOf(telephony).setSubscriberId("460001234567890");
        // Writes ANDROID_ID into the secure settings that getAndroidId reads.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        // getUuid is asked twice to show the value is kept between calls.
        List<String> answers = unity("getImei", "getImsi", "getAndroidId", "getUuid", "getUuid");

        assertEquals(Arrays.asList("getImei -> 860000000000001", "getImsi -> 460001234567890",
                "getAndroidId -> a1b2c3d4"), answers.subList(0, 3));
        // 36 characters of hex digits and dashes, the length of a formatted UUID.
        assertTrue(answers.get(3).matches("getUuid -> [0-9a-f-]{36}"));
        assertEquals("the install keeps its uuid", answers.get(3), answers.get(4));
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void whereThePhoneIsComesFromItsLocaleAndNetwork() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        // The loopback address is listed first, yet getIp answers with 192.168.1.23.
        link.addLinkAddress(new LinkAddress("127.0.0.1/8"));
        link.addLinkAddress(new LinkAddress("192.168.1.23/24"));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);

        assertEquals(Arrays.asList("getIp -> 192.168.1.23", "getCountry -> CA", "getLanguage -> fr"),
                unity("getIp", "getCountry", "getLanguage"));
    }

    @Test
    public void theDevicesStateComesFromItsServices() {
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        ConfigurationInfo gl = new ConfigurationInfo();
        // ConfigurationInfo keeps the major version in the upper 16 bits and the minor in the
        // lower, so 0x00030002 reads as 3.2.
        gl.reqGlEsVersion = 0x00030002;
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setDeviceConfigurationInfo(gl);
        // Installs a package for isExistModule to find; com.example.none is never installed.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(other);

        // The default active network in this Robolectric setup is mobile, and getIsHarmonyOs
        // answers 0 on this device.
        assertEquals(Arrays.asList("getMusicVolume -> 7", "getCurBatteryLev -> 64",
                "getNetState -> " + ConnectivityManager.TYPE_MOBILE, "getWifiSSID -> home", "getOpenGLVersion -> 3.2",
                "getIsHarmonyOs -> 0", "isExistModule s:com.tencent.mm -> true", "isExistModule s:com.example.none -> false"),
                unity("getMusicVolume", "getCurBatteryLev", "getNetState", "getWifiSSID", "getOpenGLVersion",
                        "getIsHarmonyOs", "isExistModule s:com.tencent.mm", "isExistModule s:com.example.none"));
    }

    @Test
    public void theGameGetsTheSafeAreaAndMayUseTheCutout() {
        // The expected answer is read from the same decor view, so the assertion holds for
        // whatever screen size Robolectric uses.
        Rect visible = new Rect();
        game.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        assertTrue(visible.height() > 0);

        assertEquals(Arrays.asList("checkHasCutout -> false", "getScreenSafeRect -> " + visible.flattenToString(),
                "contentLayoutMoveUp"), unity("checkHasCutout", "getScreenSafeRect", "contentLayoutMoveUp"));
        // After contentLayoutMoveUp, the window draws into the short-edge cutout.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void theGameVibratesThePhone() {
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));

        // l: passes a long, used here as milliseconds, as getMilliseconds confirms.
        unity("shockPhoneTime l:1500");
        assertTrue(vibrator.isVibrating());
        assertEquals(1500, vibrator.getMilliseconds());
    }

    @Test
    public void theGameOpensTheNotificationSettingsAndKeepsItsHideAdFlag() {
        // The hide-ad flag starts at 0 and reads back the value setHideAdFlag stored.
        assertEquals(Arrays.asList("openNotificationSettings -> true", "getHideAdFlag -> 0", "setHideAdFlag i:1",
                "getHideAdFlag -> 1"), unity("openNotificationSettings", "getHideAdFlag", "setHideAdFlag i:1", "getHideAdFlag"));

        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theDeviceIdComesFromTheVendorsIdService() throws Exception {
        // Clears FeeInfo's static instance by reflection so the activity started below creates a
        // new one rather than keeping an earlier one.
        Field client = FeeInfo.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Binds to the component named by the deviceid_service setting reach DeviceidService's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName.unflattenFromString(AppSettings.getInstance().getText("deviceid_service")),
                Robolectric.setupService(DeviceidService.class).onBind(null));
        // Started only once the binding is registered, then the looper is drained so the bind
        // finishes before getOaid is asked.
        game = startGame();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected OAID is the name-based UUID of the ANDROID_ID bytes set above.
        assertEquals(Arrays.asList("getOaid -> " + UUID.nameUUIDFromBytes("a1b2c3d4".getBytes())), unity("getOaid"));
        assertTrue(DeviceIdHelper.isSupported(game));
    }

    @Test
    public void aPhoneThatRefusesOrLacksAFactGivesTheGameNothing() throws Exception {
        // Each fact is withheld a different way: no phone-state permission, no active network, and
        // an id service that refuses binds.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Field client = FeeInfo.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        shadowOf(app).declareComponentUnbindable(
                ComponentName.unflattenFromString(AppSettings.getInstance().getText("deviceid_service")));
        game = startGame();
        shadowOf(Looper.getMainLooper()).idle();

        // Missing facts come back as empty strings, -1 for the network state and null for the
        // OAID.
        assertEquals(Arrays.asList("getImei -> ", "getImsi -> ", "getNetState -> -1", "getIp -> ", "getOaid -> null"),
                unity("getImei", "getImsi", "getNetState", "getIp", "getOaid"));
        assertFalse(DeviceIdHelper.isSupported(game));
    }
}
