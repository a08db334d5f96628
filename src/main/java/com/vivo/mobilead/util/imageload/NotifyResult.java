/*
 * Delivers a cached image to the listener of a fetch, as a bitmap when one was given, otherwise as
 * raw bytes and file.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Hands an image found in the cache to the load's listener (on the main thread).
 */
public class NotifyResult implements Runnable {

    private final FetchRunnable fetch;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public NotifyResult(FetchRunnable fetch, byte[] bytes, File file, Bitmap bitmap) {
        this.fetch = fetch;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (fetch.listener == null) {
            return;
        }
        // A non-null bitmap wins even if bytes or a file were also passed; otherwise onFile gets
        // them as they are, possibly null.
        if (bitmap != null) {
            fetch.listener.onBitmap(fetch.url, bitmap);
        } else {
            fetch.listener.onFile(fetch.url, bytes, file);
        }
    }
}
