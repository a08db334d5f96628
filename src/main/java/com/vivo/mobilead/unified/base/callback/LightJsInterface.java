package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;

/**
 * The JS bridge of a light web page: joins the page to the light components' listener.
 */
public class LightJsInterface {
    private final Context context;
    private final CommonWebView webView;
    private final LightComponentsListener listener;

    public LightJsInterface(Context context, CommonWebView webView, LightComponentsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }
}
