/*
 * Runs DeepLinkActivity, the launcher, through its startup flow: the consent dialog activity on
 * first launch, the permission request after agreeing, and the start of AppActivity carrying the
 * launch intent's data and extras. Consent is driven through the ConsentManager singleton and its
 * listener as the dialog's buttons would drive it, and the permission result through
 * onRequestPermissionsResult with the request code the launcher used. launch idles the main looper
 * so posted steps of the flow run before the checks. Tests that skip the dialog first store
 * consent with ConsentManager.agree on the application.
 */
package com.quanerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.app.protocol.WbProtocolDialogActivity;

import org.dordaza.demo.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.assets.secure.PrefsStore;
import app.cdkey.ConfigManager;
import app.cdkey.StartupManager;
import app.consent.ConsentManager;
import app.crypto.strings.XorStringDecoder;

@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    private DeepLinkActivity launch(Intent intent) {
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        // Half a second of looper time lets the steps the launcher posts after setup run,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** The next activity started, past the system's permission screen. */
    private static Intent nextStarted(ShadowActivity shadow) {
        // Intents with no component, such as the system's permission screen, are skipped; a null
        // from the shadow means nothing more was started.
        Intent intent = shadow.getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadow.getNextStartedActivity();
        }
        return intent;
    }

    private static String nextActivity(ShadowActivity shadow) {
        Intent intent = nextStarted(shadow);
        // Returns null when no activity with a component was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Intent launcherIntent() {
        // The fromPackage extra is what the tests expect to find again on the game's intent and in
        // the launch option.
        return new Intent(Intent.ACTION_MAIN).putExtra("fromPackage", "com.example.store");
    }

    @Test
    public void firstLaunchShowsTheConsentDialogThenAgreeingAsksForPermissionsAndStartsTheGame() {
        DeepLinkActivity launcher = launch(launcherIntent().setData(Uri.parse("dwjjbb://open?level=3")));
        ShadowActivity shadow = shadowOf(launcher);
        assertEquals(WbProtocolDialogActivity.class.getName(), nextActivity(shadow));

        // the dialog's agree button
        ConsentManager consent = ConsentManager.getInstance(launcher);
        // Both steps are called directly here: agree records the consent, and onAgree runs the
        // listener the launcher set.
        consent.agree();
        consent.listener.onAgree();

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(StartupManager.PERMISSION_REQUEST, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent game = nextStarted(shadow);
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("com.example.store", game.getStringExtra("fromPackage"));
        // The deep link's data and the fromPackage extra carry over to the game's intent, and the
        // launcher finishes.
        assertEquals(Uri.parse("dwjjbb://open?level=3"), game.getData());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launchDataReachesTheGameFacade() throws Exception {
        launch(launcherIntent().putExtra("channel", 7));

        // getLaunchOption returns JSON; the int channel extra comes out as the string "7".
        JSONObject option = new JSONObject(ConfigManager.getInstance().getLaunchOption());
        assertEquals("com.example.store", option.getString("fromPackage"));
        assertEquals("7", option.getString("channel"));
    }

    @Test
    public void disagreeingEndsTheApp() {
        DeepLinkActivity launcher = launch(launcherIntent());

        ConsentManager consent = ConsentManager.getInstance(launcher);
        consent.disagree();
        consent.listener.onDisagree();

        assertTrue(launcher.isFinishing());
        // Disagreeing finishes the launcher without any permission request.
        assertFalse(consent.isAgreed());
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void aSecondLaunchSkipsTheDialog() {
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).agree();
        // With consent stored and all six permissions granted, the launch goes straight to the
        // game without a request.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.VIBRATE, Manifest.permission.POST_NOTIFICATIONS);

        DeepLinkActivity launcher = launch(launcherIntent());

        assertEquals(AppActivity.class.getName(), nextActivity(shadowOf(launcher)));
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void aDeniedPermissionIsRememberedAndTheGameStillStarts() {
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).agree();
        DeepLinkActivity launcher = launch(launcherIntent());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();

        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Taken before the call, so the stored time must be at least this value.
        long deniedAt = System.currentTimeMillis();
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        // the time of the denial, under a hidden key ("")
        assertTrue(PrefsStore.getLong(XorStringDecoder.decodeString(new byte[]{}, 149), 0) >= deniedAt);
        assertEquals(AppActivity.class.getName(), nextActivity(shadowOf(launcher)));
    }

    @Test
    public void anOtherRequestCodeIsIgnored() {
        ConsentManager.getInstance(RuntimeEnvironment.getApplication()).agree();
        DeepLinkActivity launcher = launch(launcherIntent());

        // A result under a code other than the launcher's own is dropped: no activity starts and
        // the launcher stays open.
        launcher.onRequestPermissionsResult(7, new String[0], new int[0]);

        assertNull(nextActivity(shadowOf(launcher)));
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void aDeepLinkToTheRunningGameIsRoutedToIt() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dwjjbb://open?gift=9"))
                .putExtra("fromPackage", "com.example.push")
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the launcher forwards the link during setup itself,
        // with no consent step and no looper idling, so the started game is read from the
        // application's shadow.
        DeepLinkActivity launcher = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();

        assertTrue(launcher.isFinishing());
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(Uri.parse("dwjjbb://open?gift=9"), game.getData());
        assertEquals("com.example.push", game.getStringExtra("fromPackage"));
    }
}
