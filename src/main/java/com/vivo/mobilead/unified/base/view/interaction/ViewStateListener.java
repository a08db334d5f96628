package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/**
 * Gets a click on an interaction view of an ad.
 */
public interface ViewStateListener {
    void onAdViewClick(View view, ClickInfo clickInfo);
}
