/*
 * Builds a ContextInfo from the width and height in pixels of the given context's display metrics;
 * the context must not be null.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ContextInfo;

/**
 * The screen an ad is asked for.
 */
public final class ContextInfoManager {

    private static final ContextInfoManager INSTANCE = new ContextInfoManager();

    public static ContextInfoManager getInstance() {
        return INSTANCE;
    }

    public ContextInfo getInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ContextInfo(metrics.widthPixels, metrics.heightPixels);
    }
}
