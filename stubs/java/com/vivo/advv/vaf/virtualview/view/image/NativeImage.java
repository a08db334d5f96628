package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the VirtualView framework's image node (the ad SDK's unpublished VirtualView fork): its picture's
 * source address from the template, or a bitmap or drawable set by code.
 */
public class NativeImage extends ViewBase {
    private String src;
    private Bitmap bitmap;
    private Drawable drawable;

    public NativeImage(String name, String src) {
        super(name);
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageDrawable(Drawable drawable, boolean keepSrc) {
        this.drawable = drawable;
    }
}
