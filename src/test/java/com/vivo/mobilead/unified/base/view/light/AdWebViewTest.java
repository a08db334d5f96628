/*
 * Covers AdWebView's two kinds of page. The smart-page test binds an ad with a smart page URL and
 * jump info and checks the load, the preloader's flag and the loaded callback. It then checks that
 * the bridge's stream download starts nothing while the page is detached and opens the landing URL
 * once the page is the activity's content. The interactive test binds an ad with an interact URL
 * and app info, calls the page's interface downloadApp, and checks that the host hears of the
 * click, that the downloader leaves idle within a bounded wait, and that resume() makes the timer
 * tick. Callbacks are recorded as strings in calls, in the order they arrive.
 */
package com.vivo.mobilead.unified.base.view.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.AppDownloader;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.unified.base.view.floatcard.WebAppInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    /**
     * Local addresses: Robolectric's shadow WebView records the URL it is given without fetching
     * it.
     */
    private static final String PAGE = "http://127.0.0.1:8700/smart.html";
    private static final String LANDING = "http://127.0.0.1:8700/landing.html";

    /**
     * Shared by both tests through callback; JUnit makes a new test instance per test method, so
     * each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private final WebCallback callback = new WebCallback() {
        public void onTimerTick() {
            calls.add("tick");
        }

        public void onDownloadClick(int code, boolean appShowing, ClickSource source) {
            calls.add("download " + code + " " + appShowing + " " + source);
        }

        public void onPageLoaded(String url) {
            calls.add("loaded " + url);
        }

        public void onLoadError() {
            calls.add("error");
        }
    };

    @Test
    public void theSmartPageLoadsPreloadedAndItsScriptDownloadOpensTheLandingPageOnlyWhenShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel ad = new AdModel(new JSONObject().put("id", "h1").put("smartH5Url", PAGE)
                .put("jumpInfo", new JSONObject().put("jumpType", 1).put("deepLink", "game://open").put("url", LANDING)));
        AdWebView page = new AdWebView(activity);
        page.setWebCallback(callback);
        page.bindAd(ad, "r1", null, 1, 1);

        // The check allows more text after the page address in the last loaded URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(PAGE));
        // the bridge and the preloader have hidden names (""): the preloader, added last, holds the name
        Preloader preloader = (Preloader) shadowOf(page).getJavascriptInterface("");
        assertEquals(1, preloader.getFlag());
        // The shadow never finishes a load by itself, so the client is called directly to drive
        // the onPageLoaded path.
        shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
        assertEquals("loaded " + PAGE, calls.get(0));

        Application app = RuntimeEnvironment.getApplication();
        // JsBridge is an inner class, so it is created through the page instance.
        AdWebView.JsBridge bridge = page.new JsBridge(page, 1);
        bridge.streamDownloadApp();
        // The page is not attached to a window yet, so this stream download starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        activity.setContentView(page);
        // After setContentView the page is attached and shown, so the same call now starts an
        // activity.
        bridge.streamDownloadApp();
        // no app takes the deep link, so the landing page opens
        assertEquals(LANDING, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theInteractivePageBridgeStartsTheAppDownloadAndTellsTheHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity, "app-1");
        String apk = "http://127.0.0.1:8702/files/h5-game.apk";
        AdModel ad = new AdModel(new JSONObject().put("id", "h2")
                .put("interactInfo", new JSONObject().put("url", PAGE))
                .put("appInfo", new JSONObject().put("appName", "Game").put("downloadUrl", apk)));
        AdWebView page = new AdWebView(activity);
        page.setInteract(true);
        page.setWebCallback(callback);
        page.bindAd(ad, "r2", null, 1, 1);
        // Only the last character of the loaded URL is checked: a closing brace.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("}"));

        WebAppInterface bridge = (WebAppInterface) shadowOf(page).getJavascriptInterface("");
        bridge.downloadApp();
        // The expected text follows onDownloadClick's format in callback: code 0, app showing
        // true, then source H5.
        assertEquals("download 0 true " + ClickSource.H5, calls.get(0));
        AppDownloader downloader = DownloadHelper.getDownloader(ad);
        // The download starts off the test thread, so this polls every 50 ms for up to 100 rounds,
        // about 5 seconds, before asserting.
        for (int i = 0; i < 100 && downloader.isStatusIdle(); i++) {
            Thread.sleep(50);
        }
        assertFalse("the download started", downloader.isStatusIdle());

        page.resume();
        // Moving the main looper's clock forward by 2 seconds after resume lets the page's timer
        // post at least one tick.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(calls.contains("tick"));
    }
}
