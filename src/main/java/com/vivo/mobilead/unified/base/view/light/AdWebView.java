/*
 * Hosts an ad's HTML page in a WebView and links page script to native ad handling: downloads, app
 * and deep-link launches, and click and exposure reporting. bindAd stores the ad, request id,
 * position and source type, configures the view, then loads either the interactive URL or the
 * smart-H5 URL. The interactive and smartH5 flags must be set before bindAd, because they decide
 * which script bridges are added and which page is loaded. Lifecycle calls (pause, resume,
 * destroy) drive a once-a-second tick to the WebCallback and send visibility messages to the page.
 */
package com.vivo.mobilead.unified.base.view.light;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdJumpInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.ReportTypes;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parse.BaseParser;
import com.vivo.mobilead.unified.base.view.floatcard.WebAppInterface;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.ClickUtil;
import com.vivo.mobilead.util.DownloadStatusUtil;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.ExposureReporter;
import com.vivo.mobilead.util.JsScriptUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.BroadcastEvent;
import com.vivo.mobilead.util.broadcast.ClickHandler;
import com.vivo.mobilead.util.broadcast.ClickListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as a virtual-view component (IView) by forwarding the measure and layout calls to
 * the normal View methods.
 */
public class AdWebView extends CommonWebView implements IView, S5View {

    /**
     * Receives the preload flag only while smartH5 is on, and is exposed to page script in the
     * smart-H5 setup.
     */
    private Preloader preloader = new Preloader();
    private AdModel adModel;
    /**
     * 是否是可互动样式
     */
    private boolean interactive = false;
    /**
     * 智能H5开关
     */
    private boolean smartH5 = true;

    private BackUrlInfo backUrlInfo;

    /**
     * Passed as-is to DownloadUtil.directDownload; stays 1 unless setFrom is called.
     */
    private int from = 1;

    /**
     * Starts from the visibility at construction and is then overwritten by window focus changes;
     * isViewable combines it with the current visibility.
     */
    private boolean visible = getVisibility() == View.VISIBLE;
    /**
     * Bound to the main looper so ticks reach the callback on the UI thread; destroy sets it to
     * null, which is why every use checks for null first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public void setFrom(int from) {
        this.from = from;
    }

    public void setInteract(boolean interact) {
        interactive = interact;
    }

    /**
     * Does nothing unless interactive. Builds a two-field JSON message, one field holding isMuted,
     * wraps it between a fixed prefix and suffix, and loads the result as a URL to pass it to the
     * page. A JSONException is only logged, so the message may be sent with fields missing.
     */
    public void setMute(boolean isMuted) {
        if (interactive) {
            JSONObject json = new JSONObject();
            try {
                json.put(XorStringDecoder.decodeString(new byte[]{},197), CipherStringsKt.decodeString(new byte[]{},203));
                json.put(XorStringDecoder.decodeString(new byte[]{},0), isMuted);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = json.toString();
            String url = CipherStringsKt.decodeString(new byte[]{},144) + param + CipherStringsKt.decodeString(new byte[]{},208);
            loadUrl(url);
        }
    }

    /**
     * 标记预加载进程
     */
    public void setPreloadFlag(int flag) {
        // With the switch off the flag is dropped, so setSmartH5 has to run before this call to
        // have any effect.
        if (smartH5) {
            preloader.setFlag(flag);
        }
    }

    /**
     * 设置开关状态
     */
    public void setSmartH5(boolean isOpen) {
        smartH5 = isOpen;
    }

   /**
    * Called from both onDetachedFromWindow and destroy, so the same listener can be removed twice.
    */
   private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    private String initialText = XorStringDecoder.decodeString(new byte[]{},227);
    private String secondaryText = CipherStringsKt.decodeString(new byte[]{},42);
    private String tertiaryText = XorStringDecoder.decodeString(new byte[]{},148);

    private WebCallback webCallback;
    private String requestId;
    /**
     * Registered through ClickHandler.register on each H5 download click; the event is handled
     * only when the view's context is an Activity, and is otherwise ignored.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onEvent(BroadcastEvent broadcastEvent) {
            Context context = getContext();
            if (context instanceof Activity) {
                ClickHandler.handleEvent(broadcastEvent, adModel, (Activity) context);
            }
        }
    };
    /**
     * Reposts itself every 1000 ms after notifying the callback, so ticks continue until handler
     * callbacks are cleared by pause, resume or destroy. Once destroy nulls the handler, the chain
     * stops after the current run.
     */
    private SafeRunnable timerTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTimerTick();
            }
            if (handler != null) {
                handler.postDelayed(timerTask, 1000);
            }
        }
    };

    private int position;

    /**
     * Added to the page only in interactive mode, under the name chosen in configureWebView.
     */
    private WebAppInterface jsBridge = new WebAppInterface() {

        @JavascriptInterface
        public void downloadApp() {
            // appShowing is read before the download starts, so the callback gets the state from
            // before this click. adModel is dereferenced directly, so bindAd must have run first.
            ClickInfo info = new ClickInfo();
            boolean appShowing = AppUtil.isAppShowing(adModel);
            info.setAutoClick(false).setRequestId(requestId).setAdId(adModel.getId()).setBackUrlInfo(backUrlInfo).setPosition(position).setSourceType(sourceType).setView(AdWebView.this);
            int code = DownloadUtil.startDownload(getContext(), adModel, info);
            if (webCallback != null) {
                webCallback.onDownloadClick(code, appShowing, ClickSource.H5);
            }
        }

        @JavascriptInterface
        public void reportAdEvent(String adId, String eventData) {
            AdReporter.reportAdEvent(adModel, adId, eventData);
        }


        // True only when the view is VISIBLE and its window last reported focus.
        @JavascriptInterface
        public Boolean isViewable() {
            return (getVisibility() == View.VISIBLE) && visible;
        }
    };
    private Context context;

    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            visible = hasFocus;
        }
    };
    private int clickCount;
    private int sourceType;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The interactive style takes priority; smart H5 is used only when interactive is false. In
     * interactive mode the page is loaded, then paused (timer cleared, hidden message sent) and
     * unmuted. Nothing is loaded if the matching URL is empty.
     */
    public void bindAd(AdModel ad, String requestId, BackUrlInfo backUrlInfo, int position, int sourceType) {
        adModel = ad;
        this.backUrlInfo = backUrlInfo;
        this.requestId = requestId;
        this.sourceType = sourceType;
        this.position = position;
        configureWebView(getContext(), adModel);
        if (interactive) {
            if (adModel.getInteractInfo() != null && !TextUtils.isEmpty(adModel.getInteractInfo().getUrl())) {
                String interactUrl = adModel.getInteractInfo().getUrl();
                loadUrl(interactUrl);
                pause();
                setMute(false);
            }
        } else if (smartH5) {
            String url = adModel.getSmartH5Url();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> params = new HashMap<>();
                // Network type 1 adds one key/value pair to the URL and any other type adds a
                // different pair.
                if (NetworkUtil.getNetworkType(context) == 1) {
                    params.put(
                            XorStringDecoder.decodeString(new byte[]{},28),
                            XorStringDecoder.decodeString(new byte[]{},83));
                } else {
                    params.put(
                            XorStringDecoder.decodeString(new byte[]{},18),
                            CipherStringsKt.decodeString(new byte[]{},252));
                }
                url = RequestParams.appendParams(url, params);
            }
            // The URL from the ad can be empty, in which case no preload is marked and nothing is
            // loaded.
            if (!TextUtils.isEmpty(url)) {
                // 标记正在预加载
                setPreloadFlag(1);
                // The preload URL is loaded first, with the flag already set to 1, and the ad URL
                // right after it.
                loadPreloadUrl();
                loadUrl(url);
            }
        }

    }

    /**
     * Loads a fixed URL, only when smartH5 is on.
     */
    public void loadPreloadUrl() {
        if (smartH5) {
            loadUrl(CipherStringsKt.decodeString(new byte[]{},85));
        }
    }

    /**
     * Runs on every bindAd, so bridges are added again each time. On API levels 11 through 18
     * three named interfaces are removed before any bridge is added. Interactive mode adds
     * jsBridge; otherwise smart-H5 mode adds JsBridge and the preloader; with both off no bridge
     * is added.
     */
    private void configureWebView(Context context, AdModel adModel) {
        int sysVersion = Build.VERSION.SDK_INT;
        if (sysVersion >= Build.VERSION_CODES.HONEYCOMB &&
                sysVersion < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(
                    XorStringDecoder.decodeString(new byte[]{},204));
            removeJavascriptInterface(
                    XorStringDecoder.decodeString(new byte[]{},200));
            removeJavascriptInterface(
                    XorStringDecoder.decodeString(new byte[]{},253));
        }
        // Local value that shadows the field: it defaults to 1, is taken from the ad config when
        // one exists, and is used only for the JsBridge click check.
        int sourceType = 1;
        if (adModel != null && adModel.getAdConfig() != null) {
            sourceType = adModel.getAdConfig().getSourceType();
        }
        if (interactive) {// 可交互样式
            addJavascriptInterface(jsBridge,
                    XorStringDecoder.decodeString(new byte[]{},28));
        } else {
            if (smartH5) {
                addJavascriptInterface(new JsBridge(this, sourceType), CipherStringsKt.decodeString(new byte[]{},115));
                addJavascriptInterface(preloader, CipherStringsKt.decodeString(new byte[]{},153));
            }
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports download start with flag 0 when isClick() is true and 1 otherwise.
                AdReporter.reportDownloadStart(adModel, requestId, isClick() ? 0 : 1);
            }
        });
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // In smart-H5 mode, once the page is about to become visible, injects a script
                // built from the ad config's script key and data; without a config, nothing is
                // injected.
                if (smartH5) {
                    if (adModel != null && adModel.getAdConfig() != null) {
                        String text = JsScriptUtil.buildScript(context, adModel.getAdConfig().getScriptKey(), adModel.getAdConfig().getScriptData());
                        view.evaluateJavascript(text, null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (webCallback != null) {
                    webCallback.onPageLoaded(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }

            }

            // The superclass still decides how the SSL error is handled; the callback is told of a
            // load error in either case.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    /**
     * Keeps the source type and WebView given at creation so every click can be checked by
     * ClickChecker before anything else runs.
     */
    public final class JsBridge {
        private int sourceTypeValue;
        private CommonWebView webView;

        public JsBridge(CommonWebView webView, int sourceType) {
            this.webView = webView;
            this.sourceTypeValue = sourceType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                // Any exception is logged and turned into an empty string, so the page always gets
                // a string back.
                return DownloadStatusUtil.getButtonText(context, adModel);
            } catch (Exception e) {
                String errorMsg = CipherStringsKt.decodeString(new byte[]{},142) + e.getMessage();
                VOpenLog.w(CipherStringsKt.decodeString(new byte[]{},36), errorMsg);
            }
            return "";
        }


        @JavascriptInterface
        public void streamDownloadApp() {
            // A click the checker rejects is dropped: no listener registration, download or
            // report.
            if (!ClickChecker.isClickAllowed(sourceTypeValue, webView)) {
                return;
            }
            ClickHandler.register(adModel, clickListener);
            int clickType = 2;
            // Reset so a stale count is not reported; it ends as the direct-download result or
            // handleDownloadClick's 1, 2 or -1.
            clickCount = -1;
            boolean appShowing = AppUtil.isAppShowing(adModel);
            ClickInfo clickInfo = new ClickInfo();
            clickInfo.setRequestId(requestId).setSourceType(sourceType).setPosition(position).setView(AdWebView.this);
            if (DownloadUtil.isDirectDownload(adModel)) {
                clickCount = DownloadUtil.directDownload(context, adModel, from, clickInfo);
            } else {
                clickInfo.setAppShowing(appShowing);
                clickCount = handleDownloadClick(clickInfo);
            }
            clickInfo.setClickCount(clickCount).setClickArea(-1).setClickType(clickType).setClickSource(ClickSource.H5);
            reportClickEvent(clickInfo, CipherStringsKt.decodeString(new byte[]{},187));
        }

        /**
         * Same flow, but the page supplies the click type and the app-showing state instead of the
         * fixed 2 and the value read from AppUtil.
         */
        @JavascriptInterface
        public void streamDownloadApp(int actionType, boolean appShowing) {
            if (!ClickChecker.isClickAllowed(sourceTypeValue, webView)) {
                return;
            }
            ClickHandler.register(adModel, clickListener);
            clickCount = -1;
            ClickInfo clickInfo = new ClickInfo();
            clickInfo.setRequestId(requestId).setSourceType(sourceType).setPosition(position)
                    .setView(AdWebView.this);
            if (DownloadUtil.isDirectDownload(adModel)) {
                clickCount = DownloadUtil.directDownload(context, adModel, from, clickInfo);
            } else {
                clickInfo.setAppShowing(appShowing);
                clickCount = handleDownloadClick(clickInfo);
            }
            clickInfo.setClickCount(clickCount).setClickSource(ClickSource.H5).setClickArea(-1).setClickType(actionType);
            reportClickEvent(clickInfo, XorStringDecoder.decodeString(new byte[]{},85));
        }

    }

    /**
     * Returns 1 when an app or deep link opened, 2 when the ad page was opened, and -1 when the
     * jump type is not 1 and there is no app info. Example: jump type 1 with a failed deep link
     * opens the ad page, reports failure with the result's error code and message, and returns 2.
     */
    private int handleDownloadClick(ClickInfo clickInfo) {
        int clickType = -1;
        AdAppInfo2 appInfo = adModel.getAppInfo();
        AdJumpInfo jumpInfo = adModel.getJumpInfo();
        String adId = adModel.getId();
        clickInfo.setRequestId(requestId).setPosition(position);
        if (jumpInfo != null && 1 == jumpInfo.getJumpType()) {
            ClickResult result = ClickUtil.openDeepLink(context, adModel, backUrlInfo, position);
            if (result.success) {
                clickType = 1;
                AdReporter.reportDeepLink(adModel, 0, 0, "", requestId, -1, -1, adId);
            } else {
                clickType = 2;
                ClickUtil.openAdPage(getContext(), adModel, clickInfo);
                AdReporter.reportDeepLink(adModel, 1, result.errorCode, result.errorMessage, requestId, -1, -1, adId);
            }
        } else {
            if (appInfo != null) {
                if (ClickUtil.isAppInstalled(getContext(), appInfo.getPackageName())) {
                    // An installed app is recorded as an event with the position before it is
                    // opened.
                    EventReporter.reportEvent(adModel, XorStringDecoder.decodeString(new byte[]{},111), String.valueOf(position));
                    ClickUtil.openApp(getContext(), appInfo.getPackageName(), adModel, requestId, String.valueOf(sourceType), String.valueOf(position));
                    clickType = 1;
                } else {
                    ClickUtil.openAdPage(getContext(), adModel, clickInfo);
                    clickType = 2;
                }
            }
        }
        return clickType;
    }

    /**
     * Returns without reporting when no ad is bound. Reports exposure, then the click, using -999
     * for every coordinate, since H5 clicks have no touch points.
     */
    private void reportClickEvent(ClickInfo clickInfo, String eventTag) {
        AdModel model = adModel;
        if (model == null) {
            return;
        }
        ExposureReporter.report(model, ReportTypes.ExposureSource.H5,
                -999, -999,
                -999, -999,
                -999, -999,
                -999, -999,
                requestId, clickInfo.clickScene);
        // Position is forced to 1 and the click count comes from the field, overwriting earlier
        // values in clickInfo.
        clickInfo.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setClickCount(clickCount).setRequestId(requestId).setAdId(model.getId()).setPosition(1);
        AdReporter.reportClick(model, DownloadStatusUtil.getDownloadState(context, model),
                clickInfo, String.valueOf(BaseParser.ParseType.CLICK), false, eventTag);
    }

    /**
     * Only interactive views react; clearing all handler callbacks stops the tick chain.
     */
    public void pause() {
        if (interactive) {
            if (handler !=null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyVisibilityChanged(false);
        }
    }

    /**
     * Pending callbacks are cleared before posting, so only one tick chain runs; the first tick
     * comes 1000 ms after resume.
     */
    public void resume() {
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(timerTask, 1000);
            }
            notifyVisibilityChanged(true);
        }
    }

    /**
     * Sends the page a JSON message with the shown state, built and loaded the same way as
     * setMute; non-interactive views send nothing.
     */
    public void notifyVisibilityChanged(boolean isShow) {
        if (interactive) {
            JSONObject json = new JSONObject();
            try {
                json.put(XorStringDecoder.decodeString(new byte[]{},103), CipherStringsKt.decodeString(new byte[]{},81));
                json.put(XorStringDecoder.decodeString(new byte[]{},75), isShow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = json.toString();
            String url = XorStringDecoder.decodeString(new byte[]{},166) + param + XorStringDecoder.decodeString(new byte[]{},19);
            loadUrl(url);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            // Paired with the removal on detach so the listener is not left on an old tree
            // observer.
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }
    @Override
    public void destroy() {
        // The three bridge names are removed before the view is detached and the WebView
        // destroyed.
        removeJavascriptInterface(XorStringDecoder.decodeString(new byte[]{},220));
        removeJavascriptInterface(XorStringDecoder.decodeString(new byte[]{},150));
        removeJavascriptInterface(CipherStringsKt.decodeString(new byte[]{},29));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        // The handler is cleared and set to null before super.destroy, so later pause, resume or
        // ticks cannot post again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    /**
     * 设置落地间回调
     */
    public void setWebCallback(WebCallback webCallback) {
        // May be null; each callback site checks before calling.
        this.webCallback = webCallback;
    }
}
