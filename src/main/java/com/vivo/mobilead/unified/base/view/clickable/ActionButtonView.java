package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdEventCallback;

/**
 * The action button of an ad's card: an install button whose taps are clicks on the ad.
 */
public class ActionButtonView extends ExtendedClickView {

    public ActionButtonView(Context context) {
        super(context);
    }

    public void setup() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1A73E8);
        setGravity(Gravity.CENTER);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    /** The button is the ad's: it names the promoted app (and downloads it), or the ad when it promotes none. */
    public void setText(AdModel ad) {
        adModel = ad;
        setInstallText(ad.getAppInfo() != null ? ad.getAppInfo().getAppName() : ad.getAdInfo().getTitle());
    }

    public void setOnAWClickListener(AdEventCallback callback) {
        setOnADWidgetClickListener(callback);
    }
}
