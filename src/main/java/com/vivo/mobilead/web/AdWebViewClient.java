/*
 * Lets the WebView load http and https addresses itself and hands every other scheme to the system
 * as an ACTION_VIEW intent, keeping the page where it was.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.util.LogUtil;

/**
 * The web client of an ad's page: web addresses load in the page, any other address (an app's deep link,
 * a market link) goes to the app that handles it.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;
    private final CommonWebView webView;
    private final View adView;
    private final boolean adSource;
    private final boolean useCache;
    private final AdModel adModel;

    public AdWebViewClient(Context context, CommonWebView webView, View adView, boolean adSource, boolean useCache,
                           AdModel adModel) {
        this.context = context;
        this.webView = webView;
        this.adView = adView;
        this.adSource = adSource;
        this.useCache = useCache;
        this.adModel = adModel;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the address itself; a null URL takes this path
        // too.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed because the stored context may not be an Activity, and starting an activity
            // from such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.w(AdWebViewClient.class.getSimpleName(), "no app for " + url);
        }
        // True even when no app took the intent, so the WebView never tries to load a non-web
        // scheme.
        return true;
    }
}
