package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for Glide's request manager: makes the requests of one context. */
public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Bitmap> load(Object model) {
        return new RequestBuilder<Bitmap>(context).load(model);
    }
}
