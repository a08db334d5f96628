/*
 * Shows a WebView page that either renders page content fetched through ConfigManager and
 * AssetCrypto or loads a URL from the launching Intent, and reports choices back to the caller
 * through activity results. onCreate configures the WebView, reads the url, open-mode and
 * back-title extras, and picks what to load. Only URL pages get ViewClient, ChromeClient,
 * DownloadHandler and JsBridge. These share errorState, progressView and loadingLayout with the
 * activity to switch between spinner, page and error layout. File picks leave through
 * launchFileChooser and come back in onActivityResult through the shared filePathCallback.
 */
package com.velberel;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dw.jjbb.vivo.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import app.analytics.SdkManager;
import app.share.ShareInfo;
import app.core.lib.common.task.TaskManager;
import app.assets.secure.AssetCrypto;
import app.assets.secure.ConfigManager;
import app.assets.secure.LogHelper;
import app.assets.secure.StringCodec;
import app.crypto.strings.XorStringDecoder;

public class WebActivity extends Activity {
	
	/**
	 * Filled in onCreate from the stored-content lookup. While it stays empty, onCreate falls back
	 * to the url extra and installs the clients and the JavaScript bridge.
	 */
	public String pageData = ""; //页面内容
	
    public WebView webView; // 网页容器
    public View progressView = null; // 加载提示视图
    
    /**
     * Set to 1 by ViewClient error callbacks and reset to 0 only by the title-click retry.
     * onPageFinished reads it to decide whether loadingLayout stays on screen.
     */
    public int errorState = 0; //0 loading; 1 load error

    /**
     * Starts GONE in onCreate. It is shown after load errors and hidden again on every page start,
     * URL override and retry.
     */
    public RelativeLayout loadingLayout;
    public TextView titleView;

    /**
     * Set by ChromeClient.onShowFileChooser and answered in onActivityResult, which then clears it
     * so a later result without a new request is ignored.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Latest 0 to 100 progress value, written by ChromeClient.onProgressChanged.
     */
    public int loadProgress;

    /**
     * Request code 36865 is what onActivityResult matches before it answers filePathCallback.
     * Changing it in one place breaks the file upload round trip.
     */
    public final void launchFileChooser() {
        Intent i = new Intent(XorStringDecoder.decode(new byte[] {}, 204));
        i.addCategory(XorStringDecoder.decode(new byte[] {}, 195));
        i.setType(XorStringDecoder.decode(new byte[] {}, 106));
        startActivityForResult(
            Intent.createChooser(i, XorStringDecoder.decode(new byte[] {}, 132)),
            36865);
    }

    // 接收文件选择结果并回调给网页
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every incoming result first, including ones for other request codes.
        LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 110),
            XorStringDecoder.decode(new byte[] {}, 36) + requestCode + XorStringDecoder.decode(new byte[] {}, 165));

        // On success, only request 36865 with a pending callback is answered. If data is null or
        // holds no Uri, the page receives a one-element array containing null. For example, a
        // picked file gives {uri}.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 36865 || filePathCallback == null) {
                return;
            }
            Uri u = data == null ? null : data.getData();
            filePathCallback.onReceiveValue(new Uri[] { u });
        } else {
            // Any result other than OK or CANCELED returns without answering and leaves the
            // callback set. A cancel sends null, which WebView treats as no file chosen.
            if (resultCode != Activity.RESULT_CANCELED || filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        }

        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Closes without calling setResult. The caller therefore gets whatever JsBridge.jumpTo or
        // giveReward set last, or RESULT_CANCELED if neither ran.
        finish();
    }

    public void onFreegetButtonClick(View view) {
        // Result code 2 with no data, the same code giveReward uses with a package extra.
        setResult(2);
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Methods are called from page JavaScript on a WebView background thread, not the main thread.
     * The bridge is registered only for URL pages, not for stored content.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void openWeb(String url) {
            // The action string is decoded before parsing so it is available to the Intent. Any
            // failure, such as a bad URI or no activity to handle it, is swallowed and the page
            // gets no signal.
            final String action = XorStringDecoder.decode(new byte[] {}, 70);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception ex) {
            }
        }

        @JavascriptInterface
        public void jumpTo(String tabname) {
            // Sets result 3 with the tab name but does not finish. The caller receives it only
            // when the activity later closes.
            Intent intent = new Intent();
            intent.putExtra(XorStringDecoder.decode(new byte[] {}, 184), tabname);
            setResult(3, intent);
        }

        @JavascriptInterface
        public void giveReward(String package_name) {
            // Sets result 2 with the package name. setResult keeps only the last call, so a later
            // jumpTo replaces it.
            Intent intent = new Intent();
            intent.putExtra(XorStringDecoder.decode(new byte[] {}, 177), package_name);
            setResult(2, intent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();

        setContentView(R.layout.weq);

        progressView = findViewById(R.id.ouq);
        loadingLayout = findViewById(R.id.pdv);
        titleView = findViewById(R.id.n8f);
        // The error layout starts hidden until a load error shows it.
        loadingLayout.setVisibility(View.GONE);

        TextView loading_text_id = findViewById(R.id.loading_text_id);
        // The view may be absent from the layout, hence the null check. Its text is replaced only
        // when the device language differs from the decoded code.
        if (loading_text_id != null) {
            Locale locale = getResources().getConfiguration().locale;
            if (!locale.getLanguage().equalsIgnoreCase(XorStringDecoder.decode(new byte[] {}, 74))) {
                loading_text_id.setText(XorStringDecoder.decode(new byte[] {}, 62));
            }
        }

        // 初始化WebView及其设置
        webView = findViewById(R.id.pow);
        // Every setting below is applied before any load call, so the first page already uses
        // them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);

        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        webSettings.setUseWideViewPort(true); // 支持viewport
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持js弹窗
        webSettings.setLoadWithOverviewMode(true);

        // 去除缩放图标
        webSettings.setDisplayZoomControls(false);

        // 不允许Https页面加载Http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 启用安全浏览检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        final Intent i = getIntent();
        final String url = i.getStringExtra(XorStringDecoder.decode(new byte[] {}, 227));
        final String openMode = i.getStringExtra(XorStringDecoder.decode(new byte[] {}, 63));
        final String backTitle = i.getStringExtra(XorStringDecoder.decode(new byte[] {}, 27));

        // A matching open mode forces portrait. An exception from setRequestedOrientation is
        // ignored and the page still loads.
        if (XorStringDecoder.decode(new byte[] {}, 132).equals(openMode)) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
            }
        }

        // Built-in zoom is turned on only for two specific back titles and off for all others,
        // including a missing one.
        if (!TextUtils.isEmpty(backTitle)
            && (backTitle.equals(XorStringDecoder.decode(new byte[] {}, 12))
                || backTitle.equals(XorStringDecoder.decode(new byte[] {}, 253)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // For one back title in portrait, text zoom is scaled to screen width. scale =
            // widthPixels/860, rounded half-up to two decimals and capped at 1.0, then zoom =
            // (int)(230*scale). At 720 px, 0.8372 rounds to 0.84, giving zoom 193. At 1080 px,
            // 1.26 is capped to 1.0, giving 230.
            if (!TextUtils.isEmpty(backTitle) && backTitle.equals(XorStringDecoder.decode(new byte[] {}, 85))) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int widthpx = dm.widthPixels;
                BigDecimal b1 = new BigDecimal(widthpx / 860.0f);
                b1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                double scale = b1.doubleValue();
                if (scale > 1.0f) {
                    scale = 1.0f;
                }

                int zoom = (int)(230 * scale);
                webSettings.setTextZoom(zoom);

            }
        }
        // Cleared before the lookup, so any failure below leaves it empty and the url path is used
        // instead.
        pageData = "";
        try {
            String model_id = "";
            // The open mode selects a key. An unknown or null mode leaves model_id empty and skips
            // the lookup entirely.
            if(XorStringDecoder.decode(new byte[] {}, 38).equals(openMode)){
                model_id = XorStringDecoder.decode(new byte[] {}, 112);
            }else if(XorStringDecoder.decode(new byte[] {}, 19).equals(openMode)){
                model_id = XorStringDecoder.decode(new byte[] {}, 157);
            }
            String tag = XorStringDecoder.decode(new byte[] {}, 10);

            LogHelper.logWithStack(tag, XorStringDecoder.decode(new byte[] {}, 68) + model_id);
            if(!TextUtils.isEmpty(model_id)){
                // The key is first resolved through ConfigManager. AssetCrypto.loadMatching then
                // returns candidate contents, and only the first entry is used.
                model_id = ConfigManager.getInstance(this).getValue(model_id);
                tag = XorStringDecoder.decode(new byte[] {}, 74);
                LogHelper.logWithStack(tag, XorStringDecoder.decode(new byte[] {}, 252) + model_id);
                List<String> result =
                        AssetCrypto.loadMatching(SdkManager.getSharedInstance().getContext(), "", model_id);
                if(result!=null&&result.size()>0){
                    pageData = result.get(0);
                    // Unless AssetCrypto is in mode 3, the entry is passed through
                    // StringCodec.decode twice. If decoding throws, pageData keeps the undecoded
                    // entry assigned just before.
                    if (AssetCrypto.getMode() != 3) {
                        pageData = StringCodec.decode(StringCodec.decode(result.get(0)));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogHelper.logWithStack(XorStringDecoder.decode(new byte[] {}, 70), XorStringDecoder.decode(new byte[] {}, 62) + pageData.length());
        // Load priority is stored content first, then the url extra. With neither, a localized
        // toast is shown and the activity finishes.
        if (!TextUtils.isEmpty(pageData)) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            webView.loadDataWithBaseURL("", pageData, XorStringDecoder.decode(new byte[] {}, 113), XorStringDecoder.decode(new byte[] {}, 140), null);
        } else if (url != null) {
            webView.loadUrl(url); // 加载地址视图
        } else {
            Locale locale = getResources().getConfiguration().locale;
            String strLang = locale.getLanguage();
            if (!strLang.equalsIgnoreCase(XorStringDecoder.decode(new byte[] {}, 135))) {
                Toast.makeText(this, XorStringDecoder.decode(new byte[] {}, 249), Toast.LENGTH_SHORT)
                    .show();
            } else {
                Toast.makeText(this, XorStringDecoder.decode(new byte[] {}, 96), Toast.LENGTH_SHORT)
                    .show();
            }

            finish();
        }
        LogHelper.logInfo(XorStringDecoder.decode(new byte[] {}, 135), XorStringDecoder.decode(new byte[] {}, 247) + url);
        // Tapping the title fades it in over 300 ms and retries the url. It hides the error
        // layout, shows the spinner and resets errorState. With an empty url, as on stored-content
        // pages, only the fade runs.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300);
                animator.start();
                if (webView == null) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(url)) {
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    errorState = 0;
                    webView.loadUrl(url);
                }
            }
        });
        // The clients, download listener and bridge are attached only when no stored content was
        // loaded.
        if (TextUtils.isEmpty(pageData)) {
            // 添加视图加载客户端
            webView.setWebViewClient(new ViewClient());

            // 添加弹窗加载客户端
            webView.setWebChromeClient(new ChromeClient());
            webView.setDownloadListener(new DownloadHandler());
            webView.addJavascriptInterface(new JsBridge(), XorStringDecoder.decode(new byte[] {}, 216));
        }

        // 设置标题
        if (backTitle != null) {
            TextView _textView = findViewById(R.id.sg7);
            _textView.setText(backTitle);
        }

        // Any non-null open mode removes the back button. The WebView is then given full-size
        // params below xbi with zero margins.
        if (openMode != null) {
            ImageButton backBtn = findViewById(R.id.os1);
            if (backBtn != null) {
                ViewGroup v = (ViewGroup) backBtn.getParent();
                if (v != null) {
                    v.removeView(backBtn);
                }
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rl.addRule(RelativeLayout.BELOW, R.id.xbi);
                rl.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(rl);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed to onBackPressed and consumed, so the WebView history is
        // never stepped back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 自定义视图加载客户端类
    public class ViewClient extends WebViewClient {
        // 页面加载错误
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This variant runs on API 23 and up. Subresource failures only log; only a main-frame
            // failure sets errorState and swaps in the error layout.
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 158), XorStringDecoder.decode(new byte[] {}, 159) + error);
            if (!request.isForMainFrame()) {
                return;
            }

            errorState = 1;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (view != null) {
                // The spinner is hidden, decoded addresses are loaded into the view in turn, and
                // loadingLayout is then shown. onPageFinished keeps it visible because errorState
                // is already 1.
                String errorUrl = XorStringDecoder.decode(new byte[] {}, 44);
                String html = XorStringDecoder.decode(new byte[] {}, 182);
                view.loadUrl(errorUrl);
                webView.loadUrl(html + XorStringDecoder.decode(new byte[] {}, 216));
            }

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This legacy variant has no main-frame check, so every error it receives marks the
            // page failed.
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 225), XorStringDecoder.decode(new byte[] {}, 205) + description);
            errorState = 1;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(XorStringDecoder.decode(new byte[] {}, 75));
                webView.loadUrl(XorStringDecoder.decode(new byte[] {}, 189) + XorStringDecoder.decode(new byte[] {}, 222));
            }

            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }


        // 页面加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            // Also fires after the replacement loads that the error handlers start. If errorState
            // is still 1, the error layout that onPageStarted hid is shown again.
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 107), XorStringDecoder.decode(new byte[] {}, 239));
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (errorState == 1) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);

                }
            }
        }

        // 页面开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each start hides the error layout and shows the spinner but leaves errorState
            // untouched. A failed page therefore re-shows its error layout when loading finishes.
            super.onPageStarted(view, url, favicon);
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 180), XorStringDecoder.decode(new byte[] {}, 45));
            loadingLayout.setVisibility(View.GONE);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 44), XorStringDecoder.decode(new byte[] {}, 156));

            loadingLayout.setVisibility(View.GONE);
            // URLs with either decoded prefix stay in the WebView by returning false. Any other
            // URL is handed to an external activity.
            if (url.startsWith(XorStringDecoder.decode(new byte[] {}, 251)) || url.startsWith(XorStringDecoder.decode(new byte[] {}, 250))) {
                return false;
            }

            try {
                Uri muri = Uri.parse(url);
                Intent intent = new Intent(XorStringDecoder.decode(new byte[] {}, 192), muri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        // 弹窗警报视图创建
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Dialog title and button text switch by device language. The dialog swallows the back
            // key and cannot be cancelled.
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 178), XorStringDecoder.decode(new byte[] {}, 244) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = XorStringDecoder.decode(new byte[] {}, 166);
            String ok = XorStringDecoder.decode(new byte[] {}, 95);
            Locale locale = getResources().getConfiguration().locale;
            if (!locale.getLanguage().equalsIgnoreCase(XorStringDecoder.decode(new byte[] {}, 237))) {
                title = XorStringDecoder.decode(new byte[] {}, 11);
                ok = XorStringDecoder.decode(new byte[] {}, 168);
            }
            builder.setTitle(title).setMessage(message).setPositiveButton(ok, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    LogHelper.logVerbose(XorStringDecoder.decode(new byte[] {}, 33), XorStringDecoder.decode(new byte[] {}, 85) + keyCode + XorStringDecoder.decode(new byte[] {}, 148) + event);
                    // 禁止响应按back键的事件
                    return true;
                }

            });

            builder.setCancelable(false);
            builder.create().show();
            // Confirms at once, so the page's alert call returns without waiting for the user to
            // press the button.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 147), XorStringDecoder.decode(new byte[] {}, 152) + newProgress);
            loadProgress = newProgress;
        }

        // 实现文件选择回调
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true obliges this class to call onReceiveValue later, which
            // onActivityResult does.
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 91), XorStringDecoder.decode(new byte[] {}, 33));
            WebActivity.this.filePathCallback = filePathCallback;
            launchFileChooser();
            return true;
        }


        // 收到网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogHelper.logDebug(XorStringDecoder.decode(new byte[] {}, 13), XorStringDecoder.decode(new byte[] {}, 142) + title);
            
            // Reads the back title from the Intent again. The page title is shown only when that
            // extra is null or empty.
            final Intent i = getIntent();
            final String backTitle = i.getStringExtra(XorStringDecoder.decode(new byte[] {}, 233));
            TextView _textView = findViewById(R.id.sg7);
            if (backTitle == null || backTitle.length() == 0) {
                _textView.setText(title);
            }
        }
    }

    /**
     * Keeps at most one confirmation dialog at a time. Each new download request updates
     * downloadUrl, so confirming an open dialog downloads the latest URL. For example, requests A
     * then B followed by OK download B.
     */
    public class DownloadHandler implements DownloadListener {
        public Dialog downloadDialog;

        public String downloadUrl;

        @Override
        // 处理下载。
        public void onDownloadStart(String url, String ua, String disposition, String mime, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            // 设置下载地址变量值。
            downloadUrl = url;
            // While a dialog is open, a new request only swaps the URL and opens no second dialog.
            if (downloadDialog == null) {
                // 创建下载对话框。
                String title = XorStringDecoder.decode(new byte[] {}, 101);
                String message = XorStringDecoder.decode(new byte[] {}, 207);
                String ok = XorStringDecoder.decode(new byte[] {}, 62);
                String cancel = XorStringDecoder.decode(new byte[] {}, 158);
                Locale locale = getResources().getConfiguration().locale;
                if (!locale.getLanguage().equalsIgnoreCase(XorStringDecoder.decode(new byte[] {}, 110))) {
                    title = XorStringDecoder.decode(new byte[] {}, 130);
                    message = XorStringDecoder.decode(new byte[] {}, 184);
                    ok = XorStringDecoder.decode(new byte[] {}, 118);
                    cancel = XorStringDecoder.decode(new byte[] {}, 163);
                }
                downloadDialog = new AlertDialog.Builder(WebActivity.this).setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK starts the download and clears the reference so the next request
                            // builds a fresh dialog.
                            startDownload(downloadUrl);
                            downloadDialog = null;
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel and the back-key cancel below also clear the reference.
                            // Without this, no further dialog would appear.
                            downloadDialog = null;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            downloadDialog = null;
                        }
                    })
                    .show();
                // Touching outside does not dismiss the dialog, but the back key still cancels it
                // through the OnCancelListener above.
                downloadDialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownload(String downUrl) {
            // Builds a ShareInfo with fixed visibility, flags, order and count, plus a title
            // chosen by device language.
            ShareInfo shareinfo = new ShareInfo();
            shareinfo.visible = 0;
            shareinfo.flags = 0;
            shareinfo.order = 1;

            Locale locale = getResources().getConfiguration().locale;
            if (locale.getLanguage().equalsIgnoreCase(XorStringDecoder.decode(new byte[] {}, 66))) {
                shareinfo.title = XorStringDecoder.decode(new byte[] {}, 214);
            } else {
                shareinfo.title = XorStringDecoder.decode(new byte[] {}, 71);
            }
            shareinfo.url = downUrl;
            shareinfo.count = 0;

            TaskManager taskManager = TaskManager.getInstance(WebActivity.this);
            // The task is created from the download URL and tagged with the localized title. Its
            // url is then set to a decoded prefix plus the current time in milliseconds before it
            // is queued on TaskManager.
            TaskManager.TaskInfo taskInfo = new TaskManager.TaskInfo(shareinfo.url);
            taskInfo.setTaskId(shareinfo.title);
            taskInfo.setUrl(XorStringDecoder.decode(new byte[] {}, 167) + System.currentTimeMillis());
            taskManager.addTask(taskInfo);
        }
    }
}
