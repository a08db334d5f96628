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

import app.crypto.strings.CipherStrings;
import app.crypto.strings.codec.runtime.StringDecoder;
import app.cdkey.ResponseDispatcher;
import app.assets.secure.LogHelper;

public class SurveyActivity extends AppCompatActivity {
    public String url;
    public WebView webView;
    public boolean submitted;
    public String acceptAnswer = CipherStrings.decode(new byte[]{}, 215);

    public final class JsBridge {
        // Called by the page script with the survey answer.
        @JavascriptInterface
        public void showDescription(String str) {
            LogHelper.logDebug(SurveyActivity.this.acceptAnswer, StringDecoder.decode(new byte[]{}, 3) + SurveyActivity.this.url + StringDecoder.decode(new byte[]{}, 137) + str);
            if (str.equals(CipherStrings.decode(new byte[]{}, 215))) {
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
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 76));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(true);
        }
        String str = this.url;
        if (str != null) {
            webView.loadUrl(str);
        } else if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(CipherStrings.decode(new byte[]{}, 2))) {
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, 77), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, CipherStrings.decode(new byte[]{}, 174), Toast.LENGTH_SHORT).show();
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
                webView.loadUrl(CipherStrings.decode(new byte[]{}, 166));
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
        this.url = getIntent().getStringExtra(CipherStrings.decode(new byte[]{}, 193));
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
