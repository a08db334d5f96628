package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/**
 * Gets each tap on an ad widget, with where it landed.
 */
public interface OnADWidgetClickListener {
    void onClick(View view, ClickInfo clickInfo);
}
