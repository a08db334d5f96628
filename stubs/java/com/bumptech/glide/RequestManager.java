package com.bumptech.glide;

import android.graphics.Bitmap;

/** Stand-in for Glide's request manager: makes the requests of one context. */
public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<Bitmap> load(Object model) {
        return new RequestBuilder<Bitmap>().load(model);
    }
}
