/*
 * A transparent web view, brought to the front on creation, that loads an ad page. loadAd stores
 * the ad model, copies its cookie-access flag and installs an ad web client that reports load
 * errors against the given page URL. setLightComponentsListener exposes a script interface bound
 * to the listener.
 */
package com.vivo.mobilead.unified.base.view.light;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdExtInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.LightJsInterface;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.web.AdWebViewClient;

import app.crypto.strings.XorStringDecoder;

public class LightWebView extends CommonWebView implements S9View {

    private AdModel adModel;
    private LightComponentsListener componentsListener;

    private String presetValue = XorStringDecoder.decode(new byte[]{}, 240);
    private String extraValue = XorStringDecoder.decode(new byte[]{}, 60);
    private String reserveValue = XorStringDecoder.decode(new byte[]{}, 169);

    public LightWebView(Context context) {
        super(context,false);
        setupView();
    }

    private void setupView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public static AdModel getAdModel(LightWebView webView) {
        return webView.adModel;
    }

    /**
     * The model is stored before the null check, so a null model clears the one that getAdModel
     * returns, and no client is installed.
     */
    public void loadAd(AdModel adModel, final String pageUrl) {
        this.adModel = adModel;
        if (adModel == null) {
            return;
        }
        AdExtInfo adExtObj = adModel.getExtInfo();
        if (adExtObj != null) {
            // The inherited cookie flag changes only when the ad has ext info; otherwise it keeps
            // its previous value.
            isCookieAccess = adExtObj.isCookieAccess();
        }


        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getAdSource(), false, adModel) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Reads the model through the static accessor when the error happens, so the
                // report uses the most recently loaded model.
                AdReporter.report(LightWebView.getAdModel(LightWebView.this), pageUrl, 1);
            }
        });

    }

    public void setLightComponentsListener(LightComponentsListener componentsListener) {
        this.componentsListener = componentsListener;
        // A null listener is stored, but no script interface is added for it.
        if (componentsListener != null) {
            addJavascriptInterface(new LightJsInterface(getContext(), this, this.componentsListener),
                    XorStringDecoder.decode(new byte[]{}, 88));
        }
    }
}
