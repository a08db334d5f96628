package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;

/**
 * The interstitial ad's media layout: an ad layout that reports each tap on it.
 */
public class InterstitialWidgetView extends com.vivo.ad.view.AdWidgetView {

    public InterstitialWidgetView(Context context) {
        super(context);
    }
}
