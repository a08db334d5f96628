/*
 * Creates, on first use, a text view pinned to the bottom of an ad container and refreshes its
 * text with the ad's description on every call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdEventCallback;

/**
 * The tip line at the bottom of an ad's picture (the ad's description); a tap on it is a click on the ad.
 */
public final class TipHelper {
    private TipHelper() {
    }

    public static TextView updateTip(Context context, ViewGroup container, AdModel ad, TextView tip, AdEventCallback callback) {
        if (container == null || ad == null) {
            return tip;
        }
        // The caller must keep the returned view and pass it back; passing null again adds another
        // tip view to the container.
        if (tip == null) {
            tip = new TextView(context);
            tip.setTextColor(Color.WHITE);
            tip.setBackgroundColor(0x80000000);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(tip, lp);
            if (callback != null) {
                // The click listener is set only when the view is created, and reports the click
                // with a null second argument.
                tip.setOnClickListener(v -> callback.onAdClick(v, null));
            }
        }
        tip.setText(ad.getAdInfo().getDesc());
        return tip;
    }
}
