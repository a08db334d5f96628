/*
 * Shows a web page inside an Activity and links it to the account and payment managers. onCreate
 * builds the views, configures the WebView, reads a mode and a start URL from the page params, and
 * loads that URL. The WebViewClient sends network links back into the WebView with an extra header
 * that carries the current page's address, and it hands other schemes to an Intent. JsBridge
 * exposes close, account, cookie, payment, history and process callbacks to page script; every
 * method except close first checks isTrustedUrl on the last loaded URL. The mode parsed in
 * onCreate decides, in reportOnExit, whether leaving the page reports a login result or finishes a
 * pending payment.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.CookieSyncer;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class WebPageView extends BasePage {
    private WebView webView;
    private TextView loadingText;
    private ProgressBar progressBar;
    /**
     * Stays -1 unless parseMode reads a number. In reportOnExit, 0 selects the login path, 1
     * selects the payment path, and any other value reports nothing.
     */
    private int mode = -1;
    /**
     * When true, pressing back with no WebView history left ends the whole process before the page
     * closes.
     */
    private boolean killOnBack = false;
    /**
     * Start URL after loadUrl appends its extra parameter. onVivoAccountLogout reuses it to report
     * device info again.
     */
    private String currentUrl;
    /**
     * Last URL handed to the WebView, written by loadUrl and shouldOverrideUrlLoading. JsBridge
     * reads it from the thread that runs JavaScript interface calls, so the field is volatile to
     * make the latest write visible there.
     */
    private volatile String loadedUrl;
    // 为 true 时在下次更新访问历史时清理历史记录。
    private boolean historyClearPending;
    /**
     * Set by onVivoAccountLogin so that reportOnExit does not also dispatch a failed login when
     * the page closes.
     */
    private boolean loginHandled;

    public WebPageView(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before createViews, because a window feature can only be requested before
        // setContentView is called.
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createViews();

        // Depends on createViews having created webView, so these two calls cannot swap.
        configureWebView();
        // 解析传过来的参数
        parseMode(mParams.get(CipherStringsKt.decode(new byte[]{}, 54)));
        loadUrl(mParams.get(XorStringDecoder.decode(new byte[]{}, 31)));
        // killOnBack changes only when this parameter is non-empty; otherwise it keeps its default
        // of false.
        String kill = mParams.get(CipherStringsKt.decode(new byte[]{}, 122));
        if (!TextUtils.isEmpty(kill)) {
            killOnBack = Boolean.parseBoolean(mParams.get(CipherStringsKt.decode(new byte[]{}, 9)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first steps through the WebView's own history and consumes the event. The page
        // closes only from the first entry.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            // 需要时结束当前进程
            if (killOnBack) {
                Helpers.killCurrentProcess();
            }
            return super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before teardown so that a waiting login or payment still receives a result even
        // when the user leaves early.
        reportOnExit();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            // Forces portrait on every resume. Only the failure message is logged, so the page
            // keeps running if the change throws.
            if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 80),
                    CipherStringsKt.decode(new byte[]{}, 255) + e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9527 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    private void createViews() {
        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, so input fields in the
        // page stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout container = new RelativeLayout(mActivity);

        webView = new WebView(mActivity);
        container.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        loadingText = new TextView(mActivity);
        // The overlay fills the whole container with a white background, hiding the failed page
        // until a tap reloads it.
        RelativeLayout.LayoutParams loadingTextLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(loadingText, loadingTextLayoutParams);
        loadingText.setText(CipherStringsKt.decode(new byte[]{}, 202));
        loadingText.setBackgroundColor(Color.WHITE);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setVisibility(View.GONE);

        // 错误提示可见时拦截触摸，抬起时重新加载
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the overlay is visible, every event is consumed, DOWN and MOVE included,
                // so the page underneath gets no touches. Only ACTION_UP hides the overlay and
                // reloads, so one tap gives exactly one reload.
                if (loadingText.getVisibility() == View.VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        loadingText.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Added last with no position rules, so it sits at the top edge above the WebView, as a 2
        // dp strip converted to pixels.
        progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        container.addView(progressBar, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mActivity, 2.0F)
        ));

        mActivity.setContentView(container);
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(CipherStringsKt.decode(new byte[]{}, 86));
        webSettings.setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        // The later call wins, so LOAD_NO_CACHE replaces the LOAD_DEFAULT set above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // These three named interfaces are removed before any page is loaded, so no page can call
        // them on this WebView.
        webView.removeJavascriptInterface(CipherStringsKt.decode(new byte[]{}, 9));
        webView.removeJavascriptInterface(XorStringDecoder.decode(new byte[]{}, 85));
        webView.removeJavascriptInterface(XorStringDecoder.decode(new byte[]{}, 253));

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // historyClearPending is set by JsBridge.clearHistory when it is called with a
                // nonzero delay. Clearing here runs after the new entry is recorded, so back can
                // no longer reach earlier pages. The flag is reset first, so only one navigation
                // clears history.
                if (historyClearPending && webView != null) {
                    historyClearPending = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                String log = CipherStringsKt.decode(new byte[]{}, 189) + url;
                LOG.d(XorStringDecoder.decode(new byte[]{}, 221), log);
                // Together with onPageStarted this keeps the progress strip visible only while a
                // page loads.
                progressBar.setVisibility(ProgressBar.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other sub-resources are ignored. Only a failed
                // main document swaps in the error page and the tap-to-reload overlay.
                if (!request.isForMainFrame()) {
                    return;
                }
                // 请求异常，显示重新加载提示。
                view.loadUrl(CipherStringsKt.decode(new byte[]{}, 147));
                loadingText.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL lets the WebView handle the navigation itself.
                if (url == null) {
                    return false;
                }
                LOG.d(XorStringDecoder.decode(new byte[]{}, 197), CipherStringsKt.decode(new byte[]{}, 29) + url);

                if (URLUtil.isNetworkUrl(url)) {
                    // A blocked network URL returns true without any load, so the WebView stays on
                    // the current page.
                    if (!UrlChecker.isAllowedUrl(url)) {
                        LOG.e(CipherStringsKt.decode(new byte[]{}, 191), XorStringDecoder.decode(new byte[]{}, 225));
                        return true;
                    }
                    // Updated before the load starts, so JsBridge trust checks made during the
                    // next page use the new target.
                    loadedUrl = url;
                    String currentPageUrl = view.getUrl();
                    LOG.d(XorStringDecoder.decode(new byte[]{}, 30), CipherStringsKt.decode(new byte[]{}, 154) + currentPageUrl);
                    // With no current page there is no address to send, so the URL loads without
                    // the extra header. A failure while building the header also falls back to a
                    // plain load.
                    if (TextUtils.isEmpty(currentPageUrl)) {
                        view.loadUrl(url);
                    } else {
                        // 携带当前页面地址的请求头
                        Map<String, String> extraHeaders = new HashMap<>();
                        try {
                            String host = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(CipherStringsKt.decode(new byte[]{}, 51), host);
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(CipherStringsKt.decode(new byte[]{}, 120), XorStringDecoder.decode(new byte[]{}, 159), e);
                            view.loadUrl(url);
                        }
                    }
                    // The load was already started explicitly above, so true stops the WebView
                    // from loading the same URL a second time.
                    return true;
                } else {
                    // handle the custom scheme url
                    String action = XorStringDecoder.decode(new byte[]{}, 245);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        LOG.d(XorStringDecoder.decode(new byte[]{}, 22), msg);
                    }
                    return true;
                }
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the default maximum of the
                // horizontal ProgressBar.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 下载链接交给浏览器打开
                Helpers.openByBrowser(mActivity, url);
                // If the download URL is the page now shown, going back moves the WebView off the
                // entry that only started the download.
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Empty URLs are ignored. A URL that fails isTrustedUrl removes a named interface and loads
     * nothing. A URL that passes gets JsBridge registered before the load, so the page it starts
     * can call the bridge. It then gets a fixed parameter appended, device info reported for it,
     * and loadedUrl set.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 当url不在白名单之内
        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(XorStringDecoder.decode(new byte[]{}, 245));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), CipherStringsKt.decode(new byte[]{}, 169));
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(XorStringDecoder.decode(new byte[]{}, 170), XorStringDecoder.decode(new byte[]{}, 246));
            currentUrl = UrlHelpers.appendParams(url, extraParams);
            CookieReporter.reportDeviceInfo(mActivity, currentUrl);
            loadedUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Rejects in order: empty text, any scheme that URLUtil does not count as a network URL, any
     * URL carrying user info before the host, and any host containing the decoded substring. Every
     * other host passes only when it ends with an entry of baseHosts.
     */
    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] baseHosts = {};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        LOG.d(CipherStringsKt.decode(new byte[]{}, 84), XorStringDecoder.decode(new byte[]{}, 155) + host);
        if (!host.contains(CipherStringsKt.decode(new byte[]{}, 67))) {
            for (int i = 0; i < baseHosts.length; i++) {
                if (host.endsWith(baseHosts[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Empty input keeps mode at -1, and so does non-numeric input, whose parse error is only
     * logged. For example, "1" sets mode to 1 and selects the payment branch in reportOnExit.
     */
    private void parseMode(String modeString) {
        try {
            if (!TextUtils.isEmpty(modeString)) {
                mode = Integer.valueOf(modeString);
            }
        } catch (NumberFormatException e) {
            String msg = e.toString();
            LOG.i(XorStringDecoder.decode(new byte[]{}, 87), msg);
        }
    }

    private void reportOnExit() {
        switch (mode) {
            case 0:
                // Dispatches result code 1 with no account params, but only if the page never
                // received a login callback.
                if (!loginHandled) {
                    AccountManager.getInstance().dispatchLoginResult(1, null, -1);
                }
                break;
            case 1:
                // A payment still marked as in progress is closed out through finishPay when the
                // page goes away.
                if (PayManager.getInstance().isPaying()) {
                    PayManager.getInstance().finishPay(mActivity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Object registered for page script by loadUrl. Apart from close, each method returns early
     * unless isTrustedUrl accepts loadedUrl. Each catches any Throwable and reports it to
     * StabilityReporter, so exceptions do not propagate back into the WebView. These methods run
     * on a background thread rather than the UI thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void doAntiAddiction(String model, boolean fullVersion) {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 52), XorStringDecoder.decode(new byte[]{}, 58));
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                AntiAddictionManager.getInstance().antiAddiction(mActivity.getApplicationContext(),
                        model, fullVersion);
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int resultCode, String orderNo, String thirdOrderNo) {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                PayManager.getInstance().onPayResult(resultCode, orderNo, thirdOrderNo);
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return "";
                }
                return ErrorReporter.getInstance().getFingerCode();
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
            return "";
        }


        @JavascriptInterface
        public void restartPay(String orderInfo, String extraInfo) {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                final String tag = XorStringDecoder.decode(new byte[]{}, 124);
                try {
                    LOG.d(tag, CipherStringsKt.decode(new byte[]{}, 32) + orderInfo
                            + XorStringDecoder.decode(new byte[]{}, 215) + extraInfo);
                    PayManager.getInstance().finishPay(mActivity);
                } catch (Throwable t) {
                    StabilityReporter.getInstance().reportError(t, true);
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int reason) {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                // Only reason 1 clears cookies and reports device info again; every other reason
                // does nothing. clearAllCookie repeats the same URL check on its own.
                if (reason == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieReporter.reportDeviceInfo(mActivity, currentUrl);
                    }
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String vivoToken) {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                // Set before any step that can throw, so reportOnExit will not also dispatch a
                // failed login.
                loginHandled = true;
                final String cookie = CookieReporter.getCookie(vivoToken);
                final PayParams params = CookieReporter.parseAppCookie(vivoToken);
                AccountManager.getInstance().setAccountInfo(params);
                PluginRegistry.getInstance().register(mPackageName, params, null);
                // The success dispatch, payment config load and page finish run on the UI thread.
                // Saving the cookie runs on a worker thread, and the code sets no order between
                // the two tasks.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchLoginResult(0, params, -1);
                        PayManager.getInstance().loadConfig(vivoToken);
                        WebPageView.this.finish();
                    }
                });

                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSyncer.getInstance(mActivity).saveCookie(params, cookie);
                    }
                });
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(final String accountParams) {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                // Passes the raw string from the page straight to CookieReporter.syncCookies.
                CookieReporter.syncCookies(mActivity, accountParams);
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // The log call comes before the URL check, so the line is written even when
                // clearing is refused.
                LOG.e(CipherStringsKt.decode(new byte[]{}, 70), XorStringDecoder.decode(new byte[]{}, 153));
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                CookieReporter.clearAllCookies();
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int delay) {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                // A delay of 0 posts the clear to the WebView's thread, because WebView methods
                // must run there and not on the bridge thread. Any other value, negative included,
                // is not used as a time; it only sets historyClearPending for
                // doUpdateVisitedHistory.
                if (delay == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    // 延迟到下次更新访问历史时清理。
                    historyClearPending = true;
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isTrustedUrl(loadedUrl)) {
                    return;
                }
                // Ends the whole app process, not just this page, so onDestroy and reportOnExit do
                // not run.
                Helpers.killCurrentProcess();
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportError(t, true);
            }
        }
    }

}
