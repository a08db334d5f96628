/*
 * Loads an ad into LightWebView and checks its WebViewClient: an https link is left to the
 * WebView, while a link with a custom scheme is taken over and sent out as an ACTION_VIEW intent
 * carrying that exact URI.
 */
package com.vivo.mobilead.unified.base.view.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightWebViewTest {

    @Test
    public void theLightPageKeepsWebLinksAndSendsAppLinksOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightWebView page = new LightWebView(activity);
        page.loadAd(new AdModel(new JSONObject().put("id", "l1")), "http://127.0.0.1/page");

        WebViewClient client = shadowOf(page).getWebViewClient();
        // false means the WebView loads the https link itself.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://127.0.0.1/landing"));
        assertTrue(client.shouldOverrideUrlLoading(page, "game://open?id=7"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("game://open?id=7", opened.getDataString());
    }
}
