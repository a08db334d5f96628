package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * An image of an ad with round corners of the given radius that tracks where each tap on it lands.
 */
public class ClickTrackingStyleView extends ClickTrackingWidget {

    public ClickTrackingStyleView(Context context, final int radius) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
