/*
 * Keeps a mute toggle's two picture addresses, optional bitmaps and a flag for which picture is
 * shown. showMuted and showUnmuted only flip that flag, and nothing in this class draws the
 * bitmaps or reads them back.
 */
package com.vivo.mobilead.unified.base.vaf.widget;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * A template's mute toggle node: two pictures (the template's addresses, or bitmaps set by code), one shown.
 */
public class ToggleView extends ViewBase {
    private final String mutedImage;
    private final String unmutedImage;
    private Bitmap[] images;
    /**
     * False at construction, so the unmuted state counts as shown until showMuted is called.
     */
    private boolean showingMuted;

    public ToggleView(String name, String mutedImage, String unmutedImage) {
        super(name);
        this.mutedImage = mutedImage;
        this.unmutedImage = unmutedImage;
    }

    public String getMutedImage() {
        return mutedImage;
    }

    public String getUnmutedImage() {
        return unmutedImage;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void showMuted() {
        showingMuted = true;
    }

    public void showUnmuted() {
        showingMuted = false;
    }
}
