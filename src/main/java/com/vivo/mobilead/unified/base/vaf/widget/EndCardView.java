package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The reward video's end card node of a template: shown with the ad it was bound to when the video ends.
 */
public class EndCardView extends ViewBase {
    private AdModel ad;

    public EndCardView(String name) {
        super(name);
        setVisibility(GONE);
    }

    public void bindAd(AdModel ad) {
        this.ad = ad;
    }

    public AdModel getAd() {
        return ad;
    }
}
