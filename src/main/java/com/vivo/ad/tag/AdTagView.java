/*
 * Builds an image view for an ad's mark. The Builder collects the ad, position id and dialog
 * listeners. build() creates the view and calls update(), which stores the builder and loads the
 * mark picture. A tap then opens an AdInfoDialog with the stored ad, position id and listeners.
 * With no ad, a tap does nothing.
 */
package com.vivo.ad.tag;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdInfoDialog;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.util.imageload.ImageLoader;

/**
 * The ad mark on an ad's view: shows the ad's mark picture, and a tap on it opens the ad's info dialog.
 */
public class AdTagView extends ImageView {
    private Builder builder;

    private AdTagView(Context context) {
        super(context);
        // The listener reads builder when the tap happens, so a later update() changes which ad
        // the dialog shows. build() sets builder before the view is returned.
        setOnClickListener(v -> {
            if (builder.ad == null) {
                return;
            }
            AdInfoDialog dialog = new AdInfoDialog(getContext(), builder.ad, builder.positionId);
            dialog.setOnShowListener(builder.showListener);
            dialog.setOnDismissListener(builder.dismissListener);
            dialog.show(0);
        });
    }

    public void update(Builder builder) {
        this.builder = builder;
        // If there is no ad or the mark address is empty, no picture is loaded and any bitmap
        // already set stays.
        String url = builder.ad == null ? null : builder.ad.getAdInfo().getAdMarkUrl();
        if (url != null && !url.isEmpty()) {
            ImageLoader.getInstance().load(url, new ImageListener() {
                @Override
                public void onBitmap(String url, Bitmap bitmap) {
                    // The bitmap is set through post(), so the view change runs on the UI thread
                    // whichever thread the loader calls back on.
                    post(() -> setImageBitmap(bitmap));
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private final AdModel ad;
        private final String positionId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, AdModel ad, String positionId) {
            this.context = context;
            this.ad = ad;
            this.positionId = positionId;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public AdTagView build() {
            AdTagView view = new AdTagView(context);
            view.update(this);
            return view;
        }
    }
}
