package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the VirtualView framework's image node (the ad SDK's unpublished VirtualView fork): its picture's
 * source address from the template; no template is rendered here, so a bitmap or drawable set by code is not kept.
 */
public class NativeImage extends ViewBase {
    private String src;

    public NativeImage(String name, String src) {
        super(name);
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setImageDrawable(Drawable drawable, boolean keepSrc) {
    }
}
