package app.sdk.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.view.base.BaseNativeAdView;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;

/**
 * A native ad shown as text only: its title, description and button text in a row; the whole row is
 * its click area.
 */
public class NativeTextAdView extends BaseNativeAdView {
    private LinearLayout row;

    public NativeTextAdView(Context context, NativeAdContent config) {
        super(context, config);
    }

    @Override
    public void initView() {
        row = new LinearLayout(getContext());
        row.setBackgroundColor(Color.WHITE);
        for (String text : new String[]{config.getTitle(), config.getDesc(), config.getButtonText()}) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setPadding(8, 8, 8, 8);
            row.addView(view);
        }
        addView(row);
        views.add(row);
        binderBuilder = new NativeAdViewBinder.Builder(this);
    }

    @Override
    public boolean isValid() {
        return config.getTitle() != null;
    }

    /** Text needs no image: the ad is ready at once. */
    @Override
    public void onAdReady(ads.host.AdViewHost host) {
        loaded = true;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
    }

    @Override
    public void addAdView(View container) {
    }

    @Override
    public String getAdUrl() {
        return adParam.getUnitId();
    }
}
