package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdResult;

import java.util.UUID;

/**
 * One native ad load of an ad source for a position: the loaded ad, its express view once rendered, and the
 * media's listener, which {@link #reportResult} gives the load's result (the view when it succeeded).
 */
public abstract class BaseNativeAd {
    protected final Context context;
    protected final AdParams params;
    protected final ReportInfo reportInfo;
    /** The media's listener of the ad type (a {@link UnifiedVivoNativeExpressAdListener} for express ads). */
    protected Object listener;
    protected boolean loaded;
    protected AdModel adModel;
    protected VivoNativeExpressView expressView;
    protected long startTime;

    protected BaseNativeAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
        this.reportInfo = new ReportInfo(UUID.randomUUID().toString(), params == null ? null : params.getPositionId());
    }

    public abstract void loadAd();

    /** Loads the ad that won the bidding. */
    public abstract void onAdLoaded(AdModel model, long startTime);

    /** Creates the express view of the loaded ad. */
    public abstract void initView();

    public int getPrice() {
        return adModel == null || adModel.getBiddingInfo() == null ? -3002 : adModel.getBiddingInfo().getPrice();
    }

    protected void reportResult(AdResult result) {
        if (!(listener instanceof UnifiedVivoNativeExpressAdListener)) {
            return;
        }
        UnifiedVivoNativeExpressAdListener expressListener = (UnifiedVivoNativeExpressAdListener) listener;
        if (result.isSuccess()) {
            initView();
            expressListener.onAdReady(expressView);
        } else {
            expressListener.onAdFailed(new VivoAdError(result.getCode(), result.getMessage()));
        }
    }

    /** The express width in dp, at most the screen's; -1 (the full width) when none is asked. */
    protected int calcWidth(Context context, int width) {
        if (width <= 0) {
            return -1;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(width, (int) (metrics.widthPixels / metrics.density));
    }

    /** The ids that the load's reports carry. */
    public static class ReportInfo {
        public final String requestId;
        public final String adId;
        public String sourceId;

        ReportInfo(String requestId, String adId) {
            this.requestId = requestId;
            this.adId = adId;
        }
    }
}
