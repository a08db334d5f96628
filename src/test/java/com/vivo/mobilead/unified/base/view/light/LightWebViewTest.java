package com.vivo.mobilead.unified.base.view.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.LightJsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightWebViewTest {

    @Test
    public void theLightPageKeepsWebLinksSendsAppLinksOnAndGetsItsJsBridge() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightWebView page = new LightWebView(activity);
        page.loadAd(new AdModel(new JSONObject().put("id", "l1")), "http://127.0.0.1/page");

        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, "https://127.0.0.1/landing"));
        assertTrue(client.shouldOverrideUrlLoading(page, "game://open?id=7"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("game://open?id=7", opened.getDataString());

        // the bridge's name is a hidden string (""), so it is registered under ""
        assertNull(shadowOf(page).getJavascriptInterface(""));
        page.setLightComponentsListener(new LightComponentsListener() { });
        assertNotNull((LightJsInterface) shadowOf(page).getJavascriptInterface(""));
    }
}
