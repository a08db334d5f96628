/*
 * Follows an ad's app download from taps on its ActionButtonView through AppDownloader and
 * DownloadManager, with the file served by a local FileServer. Each test starts the server, builds
 * an activity and initializes the SDK with it. adOf builds the ad JSON with a download URL, and
 * buttonOf binds a button to that ad. The tests step the download through its display states by
 * tapping and waiting with await, then check the file on disk, the install intent and the cleanup
 * afterwards.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.view.clickable.ActionButtonView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.FileServer;

/** The app download of an ad, from a tap on its install button, with the download library as the ad SDK starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {
    private FileServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = FileServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity, "app-1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The download URL sits under appInfo, beside the app name.
     */
    private static AdModel adOf(String url) throws Exception {
        return new AdModel(new JSONObject().put("id", "a1").put("title", "T")
                .put("appInfo", new JSONObject().put("appName", "Game").put("downloadUrl", url)));
    }

    private ActionButtonView buttonOf(AdModel ad) {
        ActionButtonView button = new ActionButtonView(activity);
        button.setText(ad);
        // The listener does nothing; the taps alone are expected to drive the download.
        button.setOnAWClickListener((v, info) -> { });
        return button;
    }

    /**
     * At most 500 rounds of idling the main looper and sleeping 10 ms (about five seconds), then
     * one final assert, so a condition that never holds fails the test instead of hanging.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTapDownloadsTheAppFromItsServerAndInstallsIt() throws Exception {
        // The finished file must be 65536 bytes, the size the query asks for.
        String url = "http://127.0.0.1:8702/files/game-app.apk?size=65536&pause=100";
        AdModel ad = adOf(url);
        ActionButtonView button = buttonOf(ad);
        AppDownloader downloader = DownloadHelper.getDownloader(ad);
        File apk = new File(DownloadHelper.getFilePath(activity, url));

        button.performClick();
        // The first tap leads to display state 3 and the second to state 2; the file length must
        // not change between 200 ms and 500 ms after that, so the second tap has stopped the
        // writing; the third tap runs the download to state 6.
        await(() -> downloader.getDisplayState() == 3);
        button.performClick();
        await(() -> downloader.getDisplayState() == 2);
        Thread.sleep(200);
        long held = apk.length();
        Thread.sleep(300);
        assertEquals(held, apk.length());
        button.performClick();
        await(() -> downloader.getDisplayState() == 6);
        await(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(65536, apk.length());
        // A URL differing only in its size query maps to a path with no file.
        assertFalse(new File(DownloadHelper.getFilePath(activity, url.replace("65536", "1"))).exists());
        // The install intent's data is a content URI whose authority is the package name, followed
        // by the file path.
        Uri installed = Uri.parse("content://" + activity.getPackageName() + apk.getPath());
        assertEquals(installed, nextStarted().getData());
        // Tapping the finished button starts the same install intent again.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(installed, nextStarted().getData());
        // The finished download is then dropped from DownloadManager, whose find returns -1 for
        // it.
        await(() -> DownloadManager.getInstance().find(url) == -1);

        // A package-added broadcast returns the downloader to idle.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(downloader.isStatusIdle());
    }

    @Test
    public void anAddressTheServerDoesNotHaveFailsAndIsDropped() throws Exception {
        String url = "http://127.0.0.1:8702/files/missing.apk";
        AdModel ad = adOf(url);
        ActionButtonView button = buttonOf(ad);
        AppDownloader downloader = DownloadHelper.getDownloader(ad);

        button.performClick();
        // A missing file ends at display state 5; it is then dropped from DownloadManager, leaves
        // no file behind, and the downloader is not ready.
        await(() -> downloader.getDisplayState() == 5);
        await(() -> DownloadManager.getInstance().find(url) == -1);
        assertFalse(new File(DownloadHelper.getFilePath(activity, url)).exists());
        assertFalse(downloader.isReady());
    }
}
