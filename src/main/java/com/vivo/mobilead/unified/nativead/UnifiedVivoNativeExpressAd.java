package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativeexpress.NativeExpressAd;

/**
 * A native express ad of the position: loading renders it through the express ad source, and the listener gets
 * the rendered view ({@code onAdReady}) or the source's error, then its show, click and close.
 */
public class UnifiedVivoNativeExpressAd {
    private final Context context;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        NativeExpressAd ad = new NativeExpressAd(context, params);
        ad.listener = listener;
        ad.startTime = System.currentTimeMillis();
        ad.loadAd();
    }
}
