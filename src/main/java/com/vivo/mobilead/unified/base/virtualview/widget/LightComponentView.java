package com.vivo.mobilead.unified.base.virtualview.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.light.WebCallback;

/**
 * The reward video's light component node: the ad's page bound to it (address, back link, scene, position), the
 * state it renders in, and whether it runs, takes taps and is paused. Its page tells the WebCallback.
 */
public class LightComponentView extends ViewBase {
    private AdModel ad;
    private String pageUrl;
    private BackUrlInfo backUrlInfo;
    private int scene;
    private int position;
    private int status;
    private int mode;
    private boolean enabled = true;
    private boolean paused;
    private boolean interactive;
    private boolean rendered;
    private WebCallback webCallback;

    public LightComponentView(String name) {
        super(name);
        setVisibility(GONE);
    }

    public void bindData(AdModel ad, String pageUrl, BackUrlInfo backUrlInfo, int scene, int position) {
        this.ad = ad;
        this.pageUrl = pageUrl;
        this.backUrlInfo = backUrlInfo;
        this.scene = scene;
        this.position = position;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Shows the bound page; the page tells its callback that it loaded. */
    public void render() {
        if (ad == null || !enabled) {
            return;
        }
        rendered = true;
        if (webCallback != null) {
            webCallback.onPageLoaded(pageUrl);
        }
    }

    public void pause() {
        paused = true;
    }

    public void stop() {
        rendered = false;
    }

    public void destroy() {
        rendered = false;
        webCallback = null;
    }

    public void setComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }
}
