package com.vivo.mobilead.unified.base.view.light;

import com.vivo.ic.webview.CommonWebView;

/**
 * A download asked for by a page's script counts only while the page is on screen (a preloaded page is not).
 */
final class ClickChecker {
    private ClickChecker() {
    }

    static boolean isClickAllowed(int sourceType, CommonWebView webView) {
        return webView != null && webView.isShown();
    }
}
