package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the vivo "ic" web library's web view, which is not published: a plain WebView with
 * JavaScript on, and the page cache on or off as asked.
 */
public class CommonWebView extends WebView {

    /** The page may keep cookies (applied when a page loads). */
    protected boolean isCookieAccess;

    private boolean clicked;

    public CommonWebView(Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    public CommonWebView(Context context, boolean useCache) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(useCache ? android.webkit.WebSettings.LOAD_DEFAULT : android.webkit.WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void loadUrl(String url) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }

    /** The user has tapped the page. */
    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }
}
