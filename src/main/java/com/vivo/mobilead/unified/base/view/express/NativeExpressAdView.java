package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.nativeexpress.NativeExpressAd;

import thirdparty.ads.sdk.ad.express.SdkCore;

/**
 * The express view handed to the media for an ad of the third-party network: it holds the network's rendered ad
 * (the request's ids and the loading ad are given for its reports, which the network's own callbacks make here).
 */
public class NativeExpressAdView extends VivoNativeExpressView {
    private final SdkCore adData;

    public NativeExpressAdView(Context context, SdkCore adData, String requestId, String adId, String sourceId,
                               NativeExpressAd ad) {
        super(context);
        this.adData = adData;
        addView(adData, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        super.destroy();
        adData.destroy();
    }
}
