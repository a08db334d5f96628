/*
 * Runs an HTML5 game inside a WebView and connects it to a native ad and analytics SDK reached
 * through ConfigManager. onCreate sets up the window, the WebView settings and a JsBridge object
 * that page script calls, then loads the URL from the launching Intent. A loading image covers the
 * screen until showGameView swaps it for the WebView. Native events reach the page as script
 * strings run through evaluateJavascript in notifyPage, invokeJs and notifyAdState, while ad
 * results arrive as ItemRecord events on the EventBus that onCreate registers and onDestroy
 * unregisters. Lifecycle callbacks are forwarded to LifecycleDispatcher, whose registry is also
 * this activity's Lifecycle, and the exiting flag set by the close paths makes onPause and
 * onDestroy skip their duration reports and SDK teardown.
 */
package com.elrivex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.inapp.IInApp;
import com.android.hgj.start.IStart;
import com.dw.jjbb.vivo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.assets.secure.PrefsHelper;
import app.cdkey.ConfigManager;
import app.cdkey.ItemRecord;
import app.cdkey.LifecycleDispatcher;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.promo.notice.PromoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as its own LifecycleOwner, so initSdk can attach ConfigManager as an observer of the
 * registry that sdkHelper drives from the lifecycle callbacks below.
 */
public class GameWebActivity extends Activity implements IInApp,LifecycleOwner, IStart {
    /**
     * Assigned from the ConfigManager singleton in initSdk. onPause, onResume, onKeyDown and
     * onKeyUp all read it, so it has to be set before any of them runs, which onCreate takes care
     * of.
     */
    public ConfigManager gameSdk;
    /**
     * Static, so one value is shared by every instance of this activity. JsBridge.openAd
     * overwrites it with the last slot opened, closeAd leaves it as is, and onBackPressed closes
     * that slot only when it is non-empty, so nothing is closed before the first openAd.
     */
    public static String adId = "";
    /**
     * Set to null after destroy on the back and close paths. notifyPage and showGameView test for
     * null, so calls made after closing do nothing.
     */
    public WebView webView;
    /**
     * Holds the most recent dialog built by showExit or an error handler. The button listeners
     * reach it again through getDialog, so a newer dialog replaces the reference held for an older
     * one.
     */
    public AlertDialog dialog = null;
    /**
     * Made visible in onCreate and again in finish, and hidden only by showGameView.
     */
    public ImageView loadingView;
    /**
     * Written by the page through setIsShowExtTip. Both onReceivedError overloads read it to
     * decide whether a load error opens a dialog or is only logged.
     */
    public boolean showExtTip = false;
    /**
     * Starts empty and is filled from the page's load message in h5SendMessageToJava.
     * reportLevelDuration attaches whatever value it holds at that moment.
     */
    public String currentLevel = "";
    /**
     * Set to true only in the posted close sequences of onBackPressed and closeWebView, right
     * after they report the duration, so the onPause and onDestroy that follow finish do not
     * report a second time.
     */
    public boolean exiting = false;
    /**
     * Assigned in onCreate and returned by getActivity. The bridge thread uses it to reach
     * runOnUiThread, and the system bar listener uses it to re-hide the bars.
     */
    public Activity activity = null;

    static {
        // Runs once when the class is initialised. The returned string is discarded.
        CipherStringsKt.decodeString(new byte[]{}, 74);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity, which is the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 polls the page with a script until the result matches one expected value,
            // then reveals the game. Message 2 only clears any other pending copies of itself.
            switch (msg.what) {
                case 1:
                    // Clearing pending 1s first means a poll already queued cannot run alongside
                    // this one, so at most one polling chain is active.
                    handler.removeMessages(1);
                    final WebView webView = getWebView();
                    // Returns without rescheduling, so polling stops for good once the WebView has
                    // been released.
                    if (webView == null) {
                        return;
                    }
                    // evaluateJavascript exists only from API 19. On older releases no script runs
                    // and no further poll is scheduled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ValueCallback<String> valueCallback = new ValueCallback<String>()
                        {
                            @Override
                            public void onReceiveValue(String s) {
                                String msg = CipherStringsKt.decodeString(new byte[]{}, 94)+ s;
                                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 138),msg);
                                // s is the script result in the JSON-encoded form that
                                // evaluateJavascript delivers. Any value other than the expected
                                // string schedules another check 300 ms later, while a match
                                // reveals the game and drops any queued poll.
                                if (!s.equals(CipherStringsKt.decodeString(new byte[]{}, 95))) {
                                    handler.sendEmptyMessageDelayed(1,300);
                                } else {
                                    showGameView();
                                    handler.removeMessages(1);
                                }
                            }
                        };
                        webView.evaluateJavascript(XorStringDecoder.decodeString(new byte[]{}, 156),valueCallback);
                    }
                    break;
                case 2:
                    // Only removes other queued 2s. onCreate sends this message once, 100 ms after
                    // start.
                    handler.removeMessages(2);
                    break;
            }
        }
    };

    /**
     * Created in the constructor rather than in onCreate, so getLifecycle already has a registry
     * when initSdk attaches its observer.
     */
    public LifecycleDispatcher sdkHelper;

    public GameWebActivity() {
        sdkHelper = new LifecycleDispatcher(this);
    }

    /**
     * Builds a script from a prefix, methodName, a separator, parameter and a suffix, then runs it
     * in the page. It returns quietly when webView is null, so lifecycle callbacks after a close
     * reach nothing. The lifecycle callbacks, the error handlers and the exit dialog buttons all
     * call it.
     */
    public void notifyPage(String methodName, String parameter) {
        if (webView == null) {
            return;
        }
        String msg = XorStringDecoder.decodeString(new byte[]{}, 153)+methodName+CipherStringsKt.decodeString(new byte[]{}, 205)+parameter;
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 200),msg);
        // The argument is rewritten into the call text here, after the log line above has already
        // recorded the original name and parameter separately.
        methodName += CipherStringsKt.decodeString(new byte[]{}, 141)+parameter;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The callback only logs, so any value the page returns is ignored.
                webView.evaluateJavascript(CipherStringsKt.decodeString(new byte[]{}, 136)+methodName+CipherStringsKt.decodeString(new byte[]{}, 163),new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 135),XorStringDecoder.decodeString(new byte[]{}, 223));
                    }
                });
            }

    }

    /**
     * initContext runs before addObserver so that ConfigManager has its context when lifecycle
     * events start reaching it through sdkHelper's registry.
     */
    public final void initSdk(){
        gameSdk = ConfigManager.getInstance();
        gameSdk.initContext(this);

        getLifecycle().addObserver(gameSdk);
    }

    /**
     * Going through Double.toString gives BigDecimal the short decimal text instead of the full
     * binary expansion, and the quotient is rounded half up to scale decimal places. For example,
     * 1080 / 2340 = 0.4615 becomes 0.5 at scale 1. A divisor of zero makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public double divideRatio(double dividend,double divisor,int scale) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(dividend));
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(divisor));
        return bigDecimal.divide(bigDecimal1,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private WebView getWebView() {
        return webView;
    }

    /**
     * EventBus invokes every subscriber method whose parameter type matches, so each posted
     * ItemRecord reaches this empty method as well as adEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ItemRecord item) {
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, which the evaluateJavascript calls below
     * need. A size of 0 passes the id to invokeJs, a size of 3 reports ad state to the page unless
     * the kind is the one filtered out, and any other size is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adEvent(ItemRecord item) {
            if (item != null) {
                String id = item.getId();
                String adType = item.getKind();
                int stateCode = item.getType();
                String msg = XorStringDecoder.decodeString(new byte[]{}, 252) + item.getSize() + CipherStringsKt.decodeString(new byte[]{}, 92) + id;
                LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 84), msg);
                if (item.getSize() == 0) {
                    invokeJs(id);
                } else if (item.getSize() == 3) {
                    String ignoredAdType = XorStringDecoder.decodeString(new byte[]{}, 194);
                    // Records of this one kind return here, before their state is logged or passed
                    // to the page.
                    if (adType.equals(ignoredAdType)) return;
                    msg = XorStringDecoder.decodeString(new byte[]{}, 117) + stateCode;
                    LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 86), msg);
                    // !(stateCode != 0) is true only for a state code of 0. A record with type 0
                    // passes true, and type 2 passes false.
                    notifyAdState(!(stateCode != 0), item);
                }
            }
    }

    /**
     * The loading image is shown again after super.finish so the page is covered while the exit
     * animation plays. overridePendingTransition is called right after finish so it picks the
     * animations used for this exit.
     */
    @Override
    public void finish() {
        super.finish();
        loadingView.setVisibility(View.VISIBLE);
        overridePendingTransition(R.anim.e4o,R.anim.skj);
    }

    /**
     * Always returns sdkHelper's registry, which exists from construction, so this never returns
     * null.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return sdkHelper.getLifecycleRegistry();
    }

    /**
     * Works through webView.post, so the bridge thread can call it safely. It does nothing if
     * webView is already null when it is called.
     */
    public void showGameView() {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    getWebView().setVisibility(View.VISIBLE);
                    getLoadingView().setVisibility(View.GONE);
                }
            });
        }
    }

    private ImageView getLoadingView() {
        return loadingView;
    }

    /**
     * Elapsed time is now minus a stored start timestamp, or minus 0 when nothing is stored. For
     * example, a start of 1,000,000 and a now of 1,045,000 give 45000. The level, the event name
     * and that duration are packed into a JSON object and sent to ConfigManager as a custom event.
     */
    public void reportLevelDuration(String event) {
        long start = PrefsHelper.getLong(CipherStringsKt.decodeString(new byte[]{}, 13),CipherStringsKt.decodeString(new byte[]{}, 17),0L);
        long now = System.currentTimeMillis();
        long duration = now - start;
        HashMap params  = new HashMap();
        params.put(CipherStringsKt.decodeString(new byte[]{}, 165),currentLevel);
        params.put(CipherStringsKt.decodeString(new byte[]{}, 130),event);
        // The millisecond difference is turned into text by concatenating it with an empty string,
        // so the JSON value is a string and not a number.
        String seconds = duration +"";
        params.put(XorStringDecoder.decodeString(new byte[]{}, 245),seconds);

        // JSONObject built from a map copies every entry. A null currentLevel would be left out,
        // but the field starts empty, not null.
        JSONObject json = new JSONObject(params);
        String msg = CipherStringsKt.decodeString(new byte[]{}, 194)+start+CipherStringsKt.decodeString(new byte[]{}, 220)+now+CipherStringsKt.decodeString(new byte[]{}, 41)+duration+XorStringDecoder.decodeString(new byte[]{}, 22)+json.toString();
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 44),msg);
        ConfigManager.getInstance().TJCustomEvent(CipherStringsKt.decodeString(new byte[]{}, 158),json.toString());
    }

    /**
     * Called from adEvent for records of size 0. It wraps the id between a fixed prefix and suffix
     * and runs the result in the page. The callback only logs.
     */
    public void invokeJs(final String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(CipherStringsKt.decodeString(new byte[]{}, 207)+id+CipherStringsKt.decodeString(new byte[]{}, 83),new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 186),CipherStringsKt.decodeString(new byte[]{}, 90));
                }
            });
        }

    }

    /**
     * Results are passed on to sdkHelper after the framework's own handling, so the SDK sees
     * results for the activities it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkHelper.onActivityResult(this,requestCode,resultCode,data);
        String msg = XorStringDecoder.decodeString(new byte[]{}, 70)+requestCode+CipherStringsKt.decodeString(new byte[]{}, 125)+ resultCode+CipherStringsKt.decodeString(new byte[]{}, 93)+data;
        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 247),msg);
    }

    /**
     * When isSingleHJ is true, the SDK's exit flow runs and this activity stays open. Otherwise
     * the close sequence is posted to the WebView's queue. sdkHelper.reset runs straight away in
     * both branches, before any posted close work.
     */
    @Override
    public void onBackPressed() {
        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 140),CipherStringsKt.decodeString(new byte[]{}, 113));
        if(ConfigManager.getInstance().isSingleHJ() == true){
            ConfigManager.getInstance().openExitGame();
        }else{
            if (webView != null) {
                // Order matters: the page is told first while webView is still set, the WebView is
                // torn down and cleared, the last opened ad is closed, the duration is reported,
                // and only then is exiting set before finish.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPage(CipherStringsKt.decodeString(new byte[]{}, 181),XorStringDecoder.decodeString(new byte[]{}, 16));
                        getWebView().removeAllViews();
                        getWebView().destroy();
                        setWebView(null);
                        // adId is static and starts empty, so the close call is skipped when no ad
                        // was ever opened.
                        if (adId.length() > 0) {
                            ConfigManager.getInstance().closeAd(adId);
                        }
                        reportLevelDuration(CipherStringsKt.decodeString(new byte[]{}, 137));
                        // Setting exiting after the report stops the onPause and onDestroy
                        // triggered by finish from reporting again or tearing down the SDK.
                        setExiting(true);
                        finish();
                    }
                });
            }
        }

        sdkHelper.reset();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so getActivity returns this for every later bridge call or listener.
        activity = this;


        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 47),XorStringDecoder.decodeString(new byte[]{}, 71));

        PromoManager.getInstance().hideSystemBars(activity);

        // Registers this activity for ItemRecord events. onDestroy unregisters it.
        EventBus.getDefault().register(activity);

        // initSdk runs before sdkHelper.onCreate, so ConfigManager is already an observer of the
        // registry when the dispatcher handles creation.
        initSdk();


        sdkHelper.onCreate(savedInstanceState,this);

        // The layout has to be inflated before the findViewById calls below can find the WebView
        // and the loading image.
        setContentView(R.layout.game_android_webview);

        webView = findViewById(R.id.ej8);
        loadingView = findViewById(R.id.zc2);
        // The loading image stays up until showGameView is reached through the page's bridge calls
        // or the polling message.
        loadingView.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only when the app's ApplicationInfo
            // has the debuggable flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        WebSettings webSettings = webView.getSettings();
        // File access settings let pages load local files and read other file URLs. Universal
        // access from file URLs is turned off a few lines below, so file pages do not get
        // cross-origin access to other schemes.
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Plugin state is set again further down, and the later ON_DEMAND value is the one in
        // effect.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with MODE_PRIVATE creates the app-private directory if it is missing. Cache,
        // database and geolocation data each get their own directory.
        webSettings.setAppCachePath(getDir(CipherStringsKt.decodeString(new byte[]{}, 223), Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getDir(XorStringDecoder.decodeString(new byte[]{}, 220), Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(getDir(CipherStringsKt.decodeString(new byte[]{}, 208), Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The client blocks in-page navigation and filters subresource requests by URL prefix, as
        // described on GameWebViewClient.
        webView.setWebViewClient(new GameWebViewClient());
        JsBridge bridge = new JsBridge();
        // Page script can call the @JavascriptInterface methods of this bridge under the given
        // name. The WebView runs them on a background thread, not the main thread.
        webView.addJavascriptInterface(bridge, XorStringDecoder.decodeString(new byte[]{}, 223));
        // Alert, confirm and beforeunload are cancelled and returned as handled, so no dialog
        // appears and script receives the cancel result. A prompt is also cancelled but returns
        // false.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return false;
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }
        });

        Intent intent = getIntent();
        // The level URL comes from an Intent extra. If it is null or empty, nothing is loaded and
        // the loading image stays on screen.
        String levelUrl = intent.getStringExtra(CipherStringsKt.decodeString(new byte[]{}, 204));
        String msg1 = CipherStringsKt.decodeString(new byte[]{}, 59)+levelUrl;
        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 58),msg1);
        if (!TextUtils.isEmpty(levelUrl)) {
            webView.loadUrl(levelUrl);
            webView.setVisibility(View.VISIBLE);
        }


        // This only clears the queue for message 2 after 100 ms. It does not start the polling
        // done by message 1.
        handler.sendEmptyMessageDelayed(2, 100);

        // On API 28 and later, the short side is divided by the long side and rounded to one
        // decimal. A 1080x2340 screen gives 0.5, which is below 0.8, so content may extend into a
        // cutout on the short edges. A 1600x2000 screen gives 0.8 and is left as it is. Older
        // releases just use the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            boolean widthLess = width < height;
            // The smaller dimension is always the dividend, so the ratio is at most 1 in either
            // orientation.
            double ratio = widthLess ? divideRatio(width,height,1) : divideRatio(height,width,1);
            boolean isHighScreen = ratio < 0.8;
            if (isHighScreen) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(layoutParams);
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode hides the status and navigation bars. When the user swipes
            // them back they return to hidden on their own, and the layout flags keep the content
            // size stable while that happens.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        long now = System.currentTimeMillis();
        String msg2 = CipherStringsKt.decodeString(new byte[]{}, 83)+now;
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 234),msg2);
        // The creation time is saved to preferences so that later code can measure elapsed time
        // from it. h5SendMessageToJava subtracts a stored time from the moment the page reports it
        // has loaded.
        PrefsHelper.putLong(XorStringDecoder.decodeString(new byte[]{}, 99),XorStringDecoder.decodeString(new byte[]{}, 164),now);

        // Only when PromoManager asks for it, a listener re-hides the system bars 6000 ms after
        // they become visible.
        if (PromoManager.getInstance().isAutoHideSystemBars()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // A one-element array is used because the anonymous Runnable can only
                        // capture effectively final locals and still needs to record that it has
                        // run.
                        final boolean hasPost[] = new boolean[]{false};
                        final Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                hasPost[0] = true;
                                PromoManager.getInstance().hideSystemBars(getActivity());
                            }
                        };

                        String msg = XorStringDecoder.decodeString(new byte[]{}, 125)+visibility+CipherStringsKt.decodeString(new byte[]{}, 178);
                        Log.d(XorStringDecoder.decodeString(new byte[]{}, 66), msg);
                        // Masks out the hide-navigation bit. For example, a visibility value that
                        // contains SYSTEM_UI_FLAG_HIDE_NAVIGATION takes the hidden branch, and one
                        // without it schedules the re-hide.
                        int visibilityFlag = visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        if(visibilityFlag == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                            Log.d(XorStringDecoder.decodeString(new byte[]{}, 180),XorStringDecoder.decodeString(new byte[]{}, 54));
                            if (!hasPost[0]) {
                                handler.removeCallbacks(runnable);
                            }
                        } else{
                            Log.d(XorStringDecoder.decodeString(new byte[]{}, 85),CipherStringsKt.decodeString(new byte[]{}, 137));
                            handler.postDelayed(runnable, 6000);
                        }
                    }
                });
            }
        }
    }

    private Activity getActivity() {
        return activity;
    }

    private void setWebView(WebView view) {
        webView = view;
    }

    /**
     * Tells the page, which does nothing once webView is null, and unregisters from EventBus on
     * every destroy. The duration report and sdkHelper.onDestroy are skipped when a close path
     * already set exiting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 24),CipherStringsKt.decodeString(new byte[]{}, 93));
        notifyPage(CipherStringsKt.decodeString(new byte[]{}, 173),CipherStringsKt.decodeString(new byte[]{}, 82));
        EventBus.getDefault().unregister(this);
        if (this.exiting) {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 133),CipherStringsKt.decodeString(new byte[]{}, 3));
            return;
        }
        reportLevelDuration(XorStringDecoder.decodeString(new byte[]{}, 250));
        sdkHelper.onDestroy();

        isTaskRoot();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkHelper.onNewIntent(this,intent);
    }

    /**
     * Unless exiting, it reports the duration, turns off key handling with setKeyEnable(false, 0)
     * so onKeyDown and onKeyUp swallow keys, and forwards the pause to sdkHelper.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 112),CipherStringsKt.decodeString(new byte[]{}, 176));
        notifyPage(CipherStringsKt.decodeString(new byte[]{}, 246),CipherStringsKt.decodeString(new byte[]{}, 217));
        if (this.exiting) {
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 136),CipherStringsKt.decodeString(new byte[]{}, 29));
        } else {
            reportLevelDuration(XorStringDecoder.decodeString(new byte[]{}, 217));
            gameSdk.setKeyEnable(false,0);
            sdkHelper.onPause(this);
        }
    }

    /**
     * Calls onWindowFocusChanged(true) itself so sdkHelper gets a focus notice on every resume, in
     * addition to the one the system sends. Key handling comes back according to gameSdk.isKey.
     */
    @Override
    public void onResume() {
        super.onResume();
        onWindowFocusChanged(true);

        PromoManager.getInstance().hideSystemBars(this);

        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 137),CipherStringsKt.decodeString(new byte[]{}, 37));
        notifyPage(CipherStringsKt.decodeString(new byte[]{}, 23),XorStringDecoder.decodeString(new byte[]{}, 211));
        // Restores key handling that onPause turned off. The 600 is passed to ConfigManager
        // unchanged.
        gameSdk.setKeyEnable(gameSdk.isKey(),600);
        sdkHelper.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 62),CipherStringsKt.decodeString(new byte[]{}, 14));
        notifyPage(XorStringDecoder.decodeString(new byte[]{}, 106),XorStringDecoder.decodeString(new byte[]{}, 67));
        sdkHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 118),XorStringDecoder.decodeString(new byte[]{}, 152));
        notifyPage(CipherStringsKt.decodeString(new byte[]{}, 16),CipherStringsKt.decodeString(new byte[]{}, 240));
        sdkHelper.onStop();
    }

    /**
     * Forwards focus changes to sdkHelper. onResume also calls this method directly.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        sdkHelper.onWindowFocusChanged(hasFocus);
        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 213),CipherStringsKt.decodeString(new byte[]{}, 117));
    }

    /**
     * Embeds data.toString between a fixed prefix and suffix and runs it in the page. data must be
     * non-null. adEvent calls it only after its own null check.
     */
    public void notifyAdState(boolean ready, ItemRecord data) {
            String msg = CipherStringsKt.decodeString(new byte[]{}, 192)+data.toString();
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 31),msg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(XorStringDecoder.decodeString(new byte[]{}, 104)+data.toString()+CipherStringsKt.decodeString(new byte[]{}, 210),new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 85),XorStringDecoder.decodeString(new byte[]{}, 12));
                    }
                });
            }
        }

    /**
     * While getKeyEnable is false, super is not called, so the default key handling never runs,
     * including the back key's route to onBackPressed. onPause switches this off and onResume
     * switches it back on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.gameSdk.getKeyEnable()) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.gameSdk.getKeyEnable()) {
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    private boolean isShowExtTip() {
        return showExtTip;
    }

    private AlertDialog getDialog() {
        return dialog;
    }

    private void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private void setShowExtTip(boolean showExtTip) {
        this.showExtTip = showExtTip;
    }

    private void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    private void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    /**
     * The WebView calls these methods on its own bridge thread. Methods that touch views go to the
     * UI thread through post or runOnUiThread, and the others call ConfigManager directly from the
     * bridge thread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void openAd(String slotId) {


            String msg = CipherStringsKt.decodeString(new byte[]{}, 168)+slotId;
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 175),msg);
            // The slot is saved before it is opened so that a later back press can close it.
            adId  =  slotId;
            ConfigManager.getInstance().openAd(slotId);
        }

        @JavascriptInterface
        public String isAdReady(String slotId) {
            String msg = CipherStringsKt.decodeString(new byte[]{}, 159)+slotId;
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 207),msg);
            return ConfigManager.getInstance().isAdReady(slotId)
                    ? CipherStringsKt.decodeString(new byte[]{}, 165)
                    : XorStringDecoder.decodeString(new byte[]{}, 55);
        }

        @JavascriptInterface
        public void openYsAd(String slotId, int x, int y, int width, int height) {
            String msg = CipherStringsKt.decodeString(new byte[]{}, 2)+slotId;
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 181), msg);
            ConfigManager.getInstance().openYsAd(slotId, x, width, height);
        }

        @JavascriptInterface
        public void closeAd(String slotId) {
            String msg = CipherStringsKt.decodeString(new byte[]{}, 200)+slotId;
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 77),msg);
            ConfigManager.getInstance().closeAd(slotId);
        }

        @JavascriptInterface
        public void startLevel(String levelId) {
            String msg = XorStringDecoder.decodeString(new byte[]{}, 23)+levelId;
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 29),msg);
            ConfigManager.getInstance().startLevel(levelId);
        }

        @JavascriptInterface
        public void finishLevel(String levelId, String score) {
            String msg = XorStringDecoder.decodeString(new byte[]{}, 6)+levelId+CipherStringsKt.decodeString(new byte[]{}, 185)+score;
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 9),msg);
            ConfigManager.getInstance().finishLevel(levelId, score);
        }

        @JavascriptInterface
        public void failLevel(String levelId, String score) {
            String msg = XorStringDecoder.decodeString(new byte[]{}, 195)+levelId+XorStringDecoder.decodeString(new byte[]{}, 220)+score;
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 146),msg);
            ConfigManager.getInstance().failLevel(levelId, score);
        }

        @JavascriptInterface
        public void openUserAgreement() {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 30),XorStringDecoder.decodeString(new byte[]{}, 198));
            ConfigManager.getInstance().openUserAgreement();
        }

        @JavascriptInterface
        public void openUserAgreementByWeb() {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 72),XorStringDecoder.decodeString(new byte[]{}, 21));
            ConfigManager.getInstance().openUserAgreementByWeb();
        }

        @JavascriptInterface
        public void openUserAgreementNoCompany() {
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 15),XorStringDecoder.decodeString(new byte[]{}, 17));
            ConfigManager.getInstance().openUserAgreementNoCompany();
        }

        @JavascriptInterface
        public void openPrivacyPolicy() {
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 139),CipherStringsKt.decodeString(new byte[]{}, 4));
            ConfigManager.getInstance().openPrivacyPolicy();
        }

        @JavascriptInterface
        public String h5CallJavaMethod(String methodName, String jsonParamValue, String jsonParamType) {
            HashMap<String,String> paramValueMap = PrefsHelper.parseJsonMap(jsonParamValue);
            HashMap<String,String> paramTypeMap = PrefsHelper.parseJsonMap(jsonParamType);
            List<Map> params=new ArrayList<>();

            // The number of values sets the loop count, so the type map needs an entry for each
            // index up to that count.
            for (int i = 0; i <paramValueMap.size() ; i++) {
                Map<String,Object> map = new HashMap<>();
                String type = paramTypeMap.get(CipherStringsKt.decodeString(new byte[]{}, 50)+(i+1));
                String stringType = CipherStringsKt.decodeString(new byte[]{}, 79);
                String intType = XorStringDecoder.decodeString(new byte[]{}, 105);
                String boolType = XorStringDecoder.decodeString(new byte[]{}, 75);
                if (type.equals(stringType)) {
                    map.put(CipherStringsKt.decodeString(new byte[]{}, 30),String.class);
                } else if (type.equals(intType)) {
                    map.put(XorStringDecoder.decodeString(new byte[]{}, 215),Integer.class);
                } else if (type.equals(boolType)) {
                    map.put(XorStringDecoder.decodeString(new byte[]{}, 215),Boolean.class);
                }
                Object value = paramValueMap.get(CipherStringsKt.decodeString(new byte[]{}, 229)+(i+1));
                map.put(XorStringDecoder.decodeString(new byte[]{}, 42),value);
                params.add(map);
            }
            Object result = ConfigManager.getInstance().doMethod(methodName,params);
            String msg = CipherStringsKt.decodeString(new byte[]{}, 133)+result;
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 249),msg);
            // Concatenating with an empty string turns a number or boolean result into its text. A
            // null result is returned as null to script.
            if(result != null) return ""+result;
            return null;
        }

        @JavascriptInterface
        public void closeWebView() {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 220),CipherStringsKt.decodeString(new byte[]{}, 57));
            WebView webView = getWebView();
            if(webView != null){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPage(XorStringDecoder.decodeString(new byte[]{}, 255),XorStringDecoder.decodeString(new byte[]{}, 17));
                        getWebView().removeAllViews();
                        getWebView().destroy();
                        setWebView(null);
                        reportLevelDuration(CipherStringsKt.decodeString(new byte[]{}, 49));
                        setExiting(true);
                        finish();
                    }
                });
            }
        }

        @JavascriptInterface
        public void h5SendMessageToJava(String param) {
            String msg = CipherStringsKt.decodeString(new byte[]{}, 30)+ param;
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 42),msg);
            final HashMap paramMap = PrefsHelper.parseJsonMap(param);
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (paramMap.containsKey(XorStringDecoder.decodeString(new byte[]{}, 1))) {
                        showGameView();
                        long resumeTime = System.currentTimeMillis();
                        long createTime = PrefsHelper.getLong(XorStringDecoder.decodeString(new byte[]{}, 60),CipherStringsKt.decodeString(new byte[]{}, 145), 0L);
                        long loadTime = resumeTime - createTime;
                        paramMap.put(CipherStringsKt.decodeString(new byte[]{}, 61), "" + loadTime);
                        paramMap.remove(CipherStringsKt.decodeString(new byte[]{}, 75));
                        JSONObject json = new JSONObject(paramMap);
                        // parseJsonMap returns a map of strings, so the cast holds. A missing key
                        // leaves currentLevel null.
                        currentLevel = (String) paramMap.get(XorStringDecoder.decodeString(new byte[]{}, 199));
                        String msg = CipherStringsKt.decodeString(new byte[]{}, 25)+createTime+XorStringDecoder.decodeString(new byte[]{}, 144)+resumeTime+CipherStringsKt.decodeString(new byte[]{}, 175)+loadTime+XorStringDecoder.decodeString(new byte[]{}, 143)+json.toString();
                        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 49),msg);
                        ConfigManager.getInstance().TJCustomEvent(CipherStringsKt.decodeString(new byte[]{}, 11), json.toString());
                    } else if (paramMap.containsKey(CipherStringsKt.decodeString(new byte[]{}, 0))) {
                        LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 116),CipherStringsKt.decodeString(new byte[]{}, 29));
                        showGameView();
                    }
                }
            });

        }

        @JavascriptInterface
        public void startGame() {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 206),XorStringDecoder.decodeString(new byte[]{}, 95));
            showGameView();
        }

        @JavascriptInterface
        public void exitGame() {
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 24),CipherStringsKt.decodeString(new byte[]{}, 250));
            runOnUiThread(this::showExit);
        }

        /**
         * When the SDK supports an exit flow it is used. Otherwise a dialog that cannot be
         * cancelled offers exiting the application or going back to the game, and each choice is
         * reported to the page first.
         */
        private void showExit() {
            if (ConfigManager.getInstance().isSupportExit()) {
                ConfigManager.getInstance().openExitGame();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameWebActivity.this)
                        .setTitle(XorStringDecoder.decodeString(new byte[]{}, 240))
                        .setMessage(CipherStringsKt.decodeString(new byte[]{}, 248))
                        .setIcon(R.drawable.a3u);
                setDialog(builder.setPositiveButton(XorStringDecoder.decodeString(new byte[]{}, 140), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notifyPage(XorStringDecoder.decodeString(new byte[]{}, 175),XorStringDecoder.decodeString(new byte[]{}, 118));
                        ConfigManager.getInstance().applicationExit();
                    }
                }).setNegativeButton(CipherStringsKt.decodeString(new byte[]{}, 224), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notifyPage(XorStringDecoder.decodeString(new byte[]{}, 248),XorStringDecoder.decodeString(new byte[]{}, 93));
                        getDialog().dismiss();
                    }
                }).create());
                // The dialog cannot be cancelled by a touch outside or the back key, so only its
                // buttons close it.
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setCancelable(false);
                getDialog().show();
            }
        }

        @JavascriptInterface
        public void tjCustomEvent(String eventId, String parameter) {
            String msg = XorStringDecoder.decodeString(new byte[]{}, 144)+eventId+XorStringDecoder.decodeString(new byte[]{}, 190)+parameter;
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 139),msg);
            ConfigManager.getInstance().TJCustomEvent(eventId, parameter);
        }

        @JavascriptInterface
        public String isMoreGameBtn() {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 56),XorStringDecoder.decodeString(new byte[]{}, 40));
            return (ConfigManager.getInstance().isMoreGameBtn() ? CipherStringsKt.decodeString(new byte[]{}, 241) : CipherStringsKt.decodeString(new byte[]{}, 33)).toLowerCase();
        }

        @JavascriptInterface
        public void moreGame() {
            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 41),CipherStringsKt.decodeString(new byte[]{}, 98));
            ConfigManager.getInstance().openMoreGame();
        }

        @JavascriptInterface
        public void toastShow(String msg_android) {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 229),CipherStringsKt.decodeString(new byte[]{}, 171));
            if (TextUtils.isEmpty(msg_android)) {
                msg_android = CipherStringsKt.decodeString(new byte[]{}, 194);
            }
            // msg_android is reassigned above, so it is not effectively final. A final copy is
            // needed for the lambda to capture it.
            final String text = msg_android;
            runOnUiThread(() -> Toast.makeText(SdkManager.getSharedInstance().getContext(), text, Toast.LENGTH_LONG).show());
        }

        @JavascriptInterface
        public void setIsShowExtTip(int isShow) {
            setShowExtTip(1 == isShow);
            String msg = XorStringDecoder.decodeString(new byte[]{}, 55)+isShowExtTip();
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 124),msg);
        }

        @JavascriptInterface
        public void setCommonParameter(String param) {
            String msg = XorStringDecoder.decodeString(new byte[]{}, 41)+param;
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 97),msg);
            ConfigManager.getInstance().setCommonParameter(param);
        }
    }

    /**
     * Every in-page navigation is refused, and requests whose URL lacks the allowed prefix get an
     * empty response. Page load events are only logged.
     */
    public class GameWebViewClient extends WebViewClient {
        public GameWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            Log.d(XorStringDecoder.decodeString(new byte[]{}, 176),XorStringDecoder.decodeString(new byte[]{}, 31));
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Log.d(CipherStringsKt.decodeString(new byte[]{}, 16),XorStringDecoder.decodeString(new byte[]{}, 23));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(XorStringDecoder.decodeString(new byte[]{}, 52),CipherStringsKt.decodeString(new byte[]{}, 34));
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String msg = CipherStringsKt.decodeString(new byte[]{}, 230)+error;
            Log.d(XorStringDecoder.decodeString(new byte[]{}, 169),msg);
            notifyPage(CipherStringsKt.decodeString(new byte[]{}, 98),error.toString());
            if (isShowExtTip()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameWebActivity.this)
                        .setTitle(CipherStringsKt.decodeString(new byte[]{}, 250))
                        .setMessage(CipherStringsKt.decodeString(new byte[]{}, 13))
                        .setIcon(R.drawable.a3u);
                setDialog(builder.setPositiveButton(XorStringDecoder.decodeString(new byte[]{}, 117), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This teardown does not set exiting, so the onPause and onDestroy that
                        // follow still report the duration and run sdkHelper's teardown.
                        getWebView().removeAllViews();
                        getWebView().destroy();
                        setWebView(null);
                        finish();
                        getDialog().dismiss();
                    }
                }).setNegativeButton(CipherStringsKt.decodeString(new byte[]{}, 233), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button only logs. AlertDialog's standard button handling
                        // dismisses the dialog after the click.
                        Log.d(CipherStringsKt.decodeString(new byte[]{}, 118),XorStringDecoder.decodeString(new byte[]{}, 67));
                    }
                }).create());
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setCancelable(false);
                getDialog().show();
                return;
            }
            Log.d(XorStringDecoder.decodeString(new byte[]{}, 243),CipherStringsKt.decodeString(new byte[]{}, 153));
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            String msg = CipherStringsKt.decodeString(new byte[]{}, 63)+description;
            Log.d(CipherStringsKt.decodeString(new byte[]{}, 190),msg);
            notifyPage(CipherStringsKt.decodeString(new byte[]{}, 60),description);
            if (isShowExtTip()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameWebActivity.this)
                        .setTitle(CipherStringsKt.decodeString(new byte[]{}, 174))
                        .setMessage(XorStringDecoder.decodeString(new byte[]{}, 116))
                        .setIcon(R.drawable.a3u);
                setDialog(builder.setPositiveButton(XorStringDecoder.decodeString(new byte[]{}, 148), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getWebView().removeAllViews();
                        getWebView().destroy();
                        setWebView(null);
                        finish();
                        getDialog().dismiss();
                    }
                }).setNegativeButton(XorStringDecoder.decodeString(new byte[]{}, 191), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(XorStringDecoder.decodeString(new byte[]{}, 203),XorStringDecoder.decodeString(new byte[]{}, 147));
                    }
                }).create());
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setCancelable(false);
                getDialog().show();
                return;
            }
            Log.d(CipherStringsKt.decodeString(new byte[]{}, 229),XorStringDecoder.decodeString(new byte[]{}, 118));
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || request == null) {
                return super.shouldInterceptRequest(view, request);
            }

            if (!request.getUrl().toString().startsWith(CipherStringsKt.decodeString(new byte[]{}, 78))) {
                return new WebResourceResponse(null, null, null);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || url == null) {
                return super.shouldInterceptRequest(view, url);
            }

            if (!url.startsWith(CipherStringsKt.decodeString(new byte[]{}, 75))) {
                return new WebResourceResponse(null, null, null);
            }
            return super.shouldInterceptRequest(view, url);
        }
    }
}
