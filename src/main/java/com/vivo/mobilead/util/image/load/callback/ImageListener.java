package com.vivo.mobilead.util.image.load.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Gets an image that {@code ImageLoader} loaded: a bitmap, or a GIF's bytes or file, or the error.
 */
public interface ImageListener {
    void onBitmap(String url, Bitmap bitmap);

    void onFile(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
