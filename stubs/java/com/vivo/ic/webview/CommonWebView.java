package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the vivo "ic" web library's web view, which is not published: a plain WebView with
 * JavaScript on, and the page cache on or off as asked.
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context, boolean useCache) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(useCache ? android.webkit.WebSettings.LOAD_DEFAULT : android.webkit.WebSettings.LOAD_NO_CACHE);
    }
}
