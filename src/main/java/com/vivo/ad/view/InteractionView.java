package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdEventCallback;
import com.vivo.mobilead.unified.base.view.interaction.ViewStateListener;

/**
 * The slide area of an interactive ad: a slide on it goes to the ViewStateListener as a click on the ad, and the
 * point and distance of the last one are kept for the close report.
 */
public class InteractionView {
    private final DistanceView view;
    private double clickX;
    private double clickY;

    public InteractionView(Context context, AdModel ad, AdEventCallback callback, final ViewStateListener listener) {
        view = new DistanceView(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setDistanceThreshold(ad.getAdInfo().isDistanceEnabled() ? ad.getAdInfo().getDistanceConfig().getDistanceThreshold() : 10f);
        view.setOnADWidgetClickListener((v, info) -> {
            clickX = info.x;
            clickY = info.y;
            listener.onAdViewClick(v, info);
        });
    }

    public View getView() {
        return view;
    }

    public double getClickX() {
        return clickX;
    }

    public double getClickY() {
        return clickY;
    }

    public double getDistance() {
        return view.getDistance();
    }
}
