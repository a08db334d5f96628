package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;

/**
 * An ad picture whose taps reach its listener with where they landed.
 */
public class AdImageView extends RoundCornerWidgetView {

    public AdImageView(Context context) {
        super(context, 0);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(v));
        }
    }
}
