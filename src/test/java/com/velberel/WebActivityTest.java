/*
 * Checks the in-app browser: game calls must open WebActivity with the expected page URL, and the
 * page's WebView must handle mixed content, downloads, load errors, retries and file choosing as
 * asserted. opened plays one call line on the game activity, runs the main looper and returns the
 * next started intent, failing unless that intent targets WebActivity. The page tests build
 * WebActivity from such an intent and drive the WebView clients that Robolectric's shadows return.
 */
package com.velberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own game activity, which
     * finish destroys.
     */
    private final ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

    @After
    public void finish() {
        game.pause().stop().destroy();
    }

    private Intent opened(String call) {
        UnityPlayer.play(game.get(), Arrays.asList(call));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so the next call to
        // opened sees only the page that its own call started.
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theGameOpensPagesInTheInAppBrowser() {
        Intent rank = opened("openRank");
        // The page URL travels as a string extra; feedback's two arguments become the content and
        // contact query parameters.
        assertEquals("http://127.0.0.1:8700/rank", rank.getStringExtra(""));
        assertEquals("http://127.0.0.1:8700/feedback?content=slow&contact=me",
                opened("openFeedback s:slow s:me").getStringExtra(""));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, rank).setup().get();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        DownloadListener downloads = shadowOf(page.webView).getDownloadListener();
        // The first download offer shows a dialog; cancelling it the way the back key does must
        // not stop a later offer from showing a dialog again.
        downloads.onDownloadStart("http://127.0.0.1:8702/update/game.apk", "", "", "", 0);
        ShadowDialog.getLatestDialog().cancel(); // the back key
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart("http://127.0.0.1:8702/update/game.apk", "", "", "", 0);
        assertTrue("a later download asks again", ShadowDialog.getLatestDialog().isShowing());
        // The button handler accepts a null view, ends the page with result code 2 and finishes
        // it.
        page.onFreegetButtonClick(null);
        assertEquals(2, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedPageOffersARetryAndAFileChosenForThePageReachesIt() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("", "http://127.0.0.1:8700/news")).setup().get();
        // The proxy answers every call with false, so isForMainFrame reports false and the error
        // counts as a failed subresource.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, image, null);
        assertEquals("a failed image keeps the page", View.GONE, page.loadingLayout.getVisibility());
        // The older callback, with WebViewClient.ERROR_HOST_LOOKUP (-2) and the page's own URL, is
        // treated as a page failure and shows the retry layout.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", "http://127.0.0.1:8700/news");
        assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());

        // A click on the title acts as the retry: it hides the layout and loads the same URL
        // again.
        page.titleView.performClick();
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
        assertEquals("http://127.0.0.1:8700/news", shadowOf(page.webView).getLastLoadedUrl());

        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> pageCallback = value -> chosen[0] = value;
        // The page's file request starts a chooser for result; answering with that request code,
        // RESULT_OK and a data URI delivers the URI to the page callback as a one-element array.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, pageCallback, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        page.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        assertEquals(Uri.parse("file:///sdcard/a.png"), chosen[0][0]);
    }
}
