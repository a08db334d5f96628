package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {
    private static final String URL = "http://127.0.0.1:8702/files/game-app.apk";

    @Test
    public void aTapOnTheInstallButtonStartsTheDownloadThenTheDownloadedAppIsInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity, "app-1");
        AdModel ad = new AdModel(new JSONObject().put("id", "a1").put("title", "T")
                .put("appInfo", new JSONObject().put("appName", "Game").put("downloadUrl", URL)));
        ActionButtonView button = new ActionButtonView(activity);
        button.setText(ad);
        button.setOnAWClickListener((v, info) -> { });

        button.performClick();
        long id = -1;
        for (int i = 0; i < 100 && id == -1; i++) {
            Thread.sleep(50);
            id = DownloadManager.getInstance().find(URL);
        }
        assertNotEquals(-1, id);
        AppDownloader downloader = DownloadHelper.getDownloader(ad);
        assertEquals(1, downloader.getDisplayState());

        downloader.updateStatus(192);
        assertEquals(3, downloader.getDisplayState());
        downloader.setStatusAndRefresh(193);
        assertEquals(2, downloader.getDisplayState());

        File apk = new File(DownloadHelper.getFilePath(activity, URL));
        assertTrue(apk.createNewFile());
        downloader.updateStatus(200);
        assertEquals(4, downloader.getDisplayState());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("content://" + activity.getPackageName() + apk.getPath()), install.getData());
        assertEquals(6, downloader.getDisplayState());

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(downloader.isStatusIdle());
    }
}
