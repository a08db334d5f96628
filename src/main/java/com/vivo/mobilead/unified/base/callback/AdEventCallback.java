package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/**
 * Gets the clicks on an ad's views; a tap on any of its widgets is a click on the ad.
 */
public interface AdEventCallback extends OnADWidgetClickListener {
    void onAdClick(View view, ClickInfo clickInfo);

    @Override
    default void onClick(View view, ClickInfo clickInfo) {
        onAdClick(view, clickInfo);
    }
}
