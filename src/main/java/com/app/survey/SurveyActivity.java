package com.app.survey;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dw.jjbb.vivo.R;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.cdkey.ResponseDispatcher;
import app.assets.secure.LogHelper;

public class SurveyActivity extends AppCompatActivity {
    public String url;
    public WebView webView;
    public boolean submitted;
    public String acceptAnswer = CipherStringsKt.decode(new byte[]{}, 215);

    public final class JsBridge {
        // Called by the page script with the survey answer.
        @JavascriptInterface
        public void showDescription(String answer) {
            LogHelper.logDebug(SurveyActivity.this.acceptAnswer, XorStringDecoder.decode(new byte[]{}, 3) + SurveyActivity.this.url + XorStringDecoder.decode(new byte[]{}, 137) + answer);
            if (answer.equals(CipherStringsKt.decode(new byte[]{}, 215))) {
                SurveyActivity.this.submitted = true;
                ResponseDispatcher.getInstance().dispatchResponse(true);
                return;
            }
            SurveyActivity.this.submitted = false;
            ResponseDispatcher.getInstance().dispatchResponse(false);
        }
    }

    public final void bindViews() {
        webView = findViewById(R.id.djh);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), XorStringDecoder.decode(new byte[]{}, 76));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        String str = this.url;
        if (str != null) {
            webView.loadUrl(str);
        } else if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(CipherStringsKt.decode(new byte[]{}, 2))) {
            Toast.makeText(this, XorStringDecoder.decode(new byte[]{}, 77), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, CipherStringsKt.decode(new byte[]{}, 174), Toast.LENGTH_SHORT).show();
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                webView.loadUrl(CipherStringsKt.decode(new byte[]{}, 166));
                super.onPageFinished(webView, str);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                webView.loadUrl(str);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_survey);
        bindViews();
        this.url = getIntent().getStringExtra(CipherStringsKt.decode(new byte[]{}, 193));
        setupWebView();
        this.submitted = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving without an accepted answer counts as a negative response.
        if (!this.submitted) {
            ResponseDispatcher.getInstance().dispatchResponse(false);
        }
    }
}
