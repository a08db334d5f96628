package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for the Glide image library (published only as an AAR): {@code with(context)} starts a
 * request that loads a URL or a drawable resource into an ImageView or a bitmap future.
 */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
