package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Stand-in for the vivo "ic" web library's chrome client (unpublished): the plain WebChromeClient.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
