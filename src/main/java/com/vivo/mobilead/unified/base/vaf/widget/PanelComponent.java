package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.VideoActionListener;

/**
 * The reward video's interactive panel node: it tells its listener of taps and slides on it and keeps the last
 * slide's distance, speed and angle for the close report. Paused while the end card shows.
 */
public class PanelComponent extends ViewBase {
    private final String componentId;
    private VideoActionListener listener;
    private AdModel ad;
    private ViewBase tipView;
    private boolean active;
    private double slideDistance;
    private double slideSpeed;
    private double slideAngle;

    public PanelComponent(String name, String componentId) {
        super(name);
        this.componentId = componentId;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    public void bind(AdModel ad, ViewBase tipView) {
        this.ad = ad;
        this.tipView = tipView;
        this.active = true;
    }

    public void pause() {
        active = false;
    }

    public void resume() {
        active = ad != null;
    }

    public void stop() {
        active = false;
        listener = null;
    }

    public double getSlideDistance() {
        return slideDistance;
    }

    public double getSlideSpeed() {
        return slideSpeed;
    }

    public double getSlideAngle() {
        return slideAngle;
    }
}
