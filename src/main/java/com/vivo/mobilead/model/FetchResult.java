package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What fetching one image gave: a bitmap, or a GIF's bytes or file, or the error.
 */
public class FetchResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
