/*
 * Loads one template feed ad through an external express ad loader, renders it, passes its
 * lifecycle events to the caller's listener, and reports each stage. loadAd starts a request with
 * no token. When onAdLoaded receives a model with bidding info, it marks the ad loaded, keeps the
 * model and requests again with that model's token. The inner listener stores the first returned
 * item in adData and asks it to render. Render success or failure, an empty result and a no-ad
 * error each end in reportResult. Clicks, closes and exposures reach the listener only after
 * initView has built expressView from adData.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.core.config.Config;
import com.vivo.mobilead.model.ReportTypes.ExposureSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.i.ErrorMessages;
import com.vivo.mobilead.unified.base.view.express.NativeExpressAdView;
import com.vivo.mobilead.unified.nativead.BaseNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdResult;

import java.util.List;

import thirdparty.ads.sdk.ad.express.EventStore;
import thirdparty.ads.sdk.ad.express.ExpressAdLoader;
import thirdparty.ads.sdk.ad.express.SdkCore;
import thirdparty.ads.sdk.ad.option.FeeInfo;
import thirdparty.ads.sdk.common.error.SdkError;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 信息流模板广告类
 */
public class NativeExpressAd extends BaseNativeAd {
    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Until onAdLoaded has set loaded, the price is -3002 instead of the base value.
        if (!loaded) {
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void initView() {
        // If no item has arrived yet, expressView stays null, and the click, close and show
        // callbacks below skip the listener.
        if (adData != null) {
            expressView = new NativeExpressAdView(context, adData, reportInfo.requestId,
                    reportInfo.adId, reportInfo.sourceId, this);
        }
    }

    /**
     * 开始请求数据
     */
    @Override
    public void loadAd() {
           // A null token takes the four-argument loader constructor in loadAdWithToken.
           loadAdWithToken(null);
    }

    @Override
    public void onAdLoaded(final AdModel model,long startTime) {
        // The model and its bidding info must both be present; otherwise a 402116 failure is
        // reported and no request is made.
        if (model != null && model.getBiddingInfo() != null) {

            try {
                // loaded is set before the request, so the report calls made during it record
                // true. If the request throws, loaded stays true and the failure is still
                // reported.
                loaded = true;
                adModel = model;
                loadAdWithToken(model.getBiddingInfo().getToken());
            } catch (Exception exception) {
                reportResult(new AdResult()
                        .setMessage(CipherStringsKt.decodeString(new byte[]{}, 140)).setCode(402116).setSuccess(false)
                        .setType(Config.adType));
            }
        } else {
            reportResult(new AdResult()
                    .setMessage(CipherStringsKt.decodeString(new byte[]{}, 64)).setCode(402116)
                    .setSuccess(false).setType(Config.adType));
        }
    }

    public void loadAdWithToken(String biddingToken) {
        // A missing context or params, or an empty position id, reports 402116 and returns before
        // any loader is built.
        if (context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            reportResult(new AdResult().setType(Config.adType)
                    .setCode(402116).setMessage(CipherStringsKt.decodeString(new byte[]{}, 37)).setSuccess(false));
            return;
        }
        // A width of zero or less keeps the full-width default. For example, if calcWidth returns
        // 360, the size becomes (360, -2).
        int width = calcWidth(context, params.getNativeExpressWidth());
        // -1 / -2: full width / height fitted to content
        EventStore dimension = new EventStore(-1, -2);
        if (width > 0) {
            dimension = new EventStore(width, -2);
        }

        ExpressAdLoader loader;
        // A null or empty token loads without bidding.
        if (!TextUtils.isEmpty(biddingToken)) {
            loader = new ExpressAdLoader(context, dimension, params.getPositionId(), innerListener,biddingToken);
        }else {
            loader = new ExpressAdLoader(context, dimension, params.getPositionId(), innerListener);
        }

        FeeInfo.Builder builder = new FeeInfo.Builder();
        // Video autoplays muted and stays muted on the detail page; the video policy comes from
        // the ad params.
        builder.setAutoPlayMuted(true);
        builder.setVideoPolicy(params.getVideoPolicy());
        builder.setDetailPageMuted(true);
        loader.setFeeInfo(builder.build());
        // Exactly one ad is requested, which matches onADLoaded reading only the first entry.
        loader.loadAds(1);
        AdReporter.report(reportInfo.sourceId, reportInfo.adId, XorStringDecoder.decodeString(new byte[]{}, 141),
                1, 0, 1, Config.adType, 1, loaded);
    }

    /**
     * 信息流广告监听回调
     */
    private ExpressAdLoader.ExpressAdListener innerListener = new ExpressAdLoader.ExpressAdListener() {

        @Override
        public void onADLoaded(List<SdkCore> ads) {
            // A null list, an empty list and a null first entry are all treated as a failed load.
            if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                reportResult(new AdResult()
                        .setType(Config.adType)
                        .setCode(402116).setMessage(XorStringDecoder.decodeString(new byte[]{},27))
                        .setSuccess(false));
                AdReporter.report(reportInfo.sourceId, reportInfo.adId,
                        CipherStringsKt.decodeString(new byte[]{}, 37), reportInfo.requestId, 0,
                        1,
                        2, 402116,
                        XorStringDecoder.decodeString(new byte[]{}, 213),
                        Config.adType, loaded);

            } else {
                // Each successful load replaces adData, and the render outcome comes back through
                // onRenderSuccess or onRenderFail.
                adData = ads.get(0);
                adData.render();
            }

        }

        @Override
        public void onADClicked(SdkCore adItem) {
            // The listener is cast to UnifiedVivoNativeExpressAdListener, so it must implement
            // that interface for clicks to be delivered.
            if (listener != null && expressView!=null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReporter.report(CipherStringsKt.decodeString(new byte[]{}, 183), String.valueOf(Config.adType), reportInfo.requestId,
                    reportInfo.adId, reportInfo.sourceId, 0, false, loaded);
            // A click is reported twice: once with the request details and once against the stored
            // ad model.
            AdReporter.report(adModel, ExposureSource.CLICK, null);
        }

        @Override
        public void onADLeftApplication(SdkCore adItem) {

        }

        @Override
        public void onADClosed(SdkCore adItem) {
            if (listener != null && expressView!=null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onADExposure(SdkCore adItem) {
            if (listener!=null&&expressView!=null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // The delay is the milliseconds from the base class's startTime to exposure; for
            // example, a start of 1000 and a current time of 1450 give 450.
            long elapsed = (System.currentTimeMillis() - startTime);
            AdReporter.report(XorStringDecoder.decodeString(new byte[]{}, 228), String.valueOf(Config.adType), reportInfo.requestId, reportInfo.adId, reportInfo.sourceId, elapsed, 0, loaded);
            AdReporter.report(adModel, ExposureSource.SHOW, null);
        }

        @Override
        public void onRenderSuccess(SdkCore adItem) {
            // Success is reported only after rendering finishes, not when the ad data arrives.
            reportResult(new AdResult().setType(Config.adType).setSuccess(true));
            AdReporter.report(reportInfo.sourceId, reportInfo.adId,
                    XorStringDecoder.decodeString(new byte[]{}, 186), reportInfo.requestId,
                    0, 1, 1
                    , -10000, "", Config.adType, loaded);
        }

        @Override
        public void onRenderFail(SdkCore adItem) {
            reportResult(new AdResult()
                    .setMessage(XorStringDecoder.decodeString(new byte[]{},135)).setCode(402116)
                    .setSuccess(false).setType(Config.adType));
            // The item that failed to render is destroyed if it is present.
            if (adItem != null) {
                adItem.destroy();
            }
            AdReporter.report(reportInfo.sourceId, reportInfo.adId,
                    CipherStringsKt.decodeString(new byte[]{},71), reportInfo.requestId, 0,
                    1,
                    2, 402116,
                    XorStringDecoder.decodeString(new byte[]{},168),
                    Config.adType, loaded);
        }

        @Override
        public void onNoAD(SdkError adError) {
            String message = "";
            int errorCode = -1;
            // With a null error, the message stays empty and the code stays -1. The result uses
            // the code after ErrorMessages.decodeIntFirst, while the report receives the raw code.
            if (adError != null) {
                errorCode = adError.getCode();
                message = adError.getMessage();
            }
            reportResult(new AdResult()
                    .setMessage(message).setCode(ErrorMessages.decodeIntFirst(errorCode)).setSuccess(false)
                    .setType(Config.adType));
            AdReporter.report(reportInfo.sourceId, reportInfo.adId,
                    CipherStringsKt.decodeString(new byte[]{}, 231), reportInfo.requestId, 0,
                    1,
                    2, errorCode, message, Config.adType, loaded);
        }
    };

    /**
     * Holds the first item from the latest onADLoaded; it is null until an item arrives.
     */
    private SdkCore adData;
}
