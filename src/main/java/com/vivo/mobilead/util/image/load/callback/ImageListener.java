package com.vivo.mobilead.util.image.load.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Gets an image that {@code ImageLoader} loaded: a bitmap, or a GIF's bytes or file, or the error. A listener
 * overrides the calls it needs.
 */
public interface ImageListener {
    default void onBitmap(String url, Bitmap bitmap) {
    }

    default void onFile(String url, byte[] bytes, File file) {
    }

    default void onError(VivoAdError error) {
    }
}
