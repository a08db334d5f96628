package ad.banner;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.host.AdManager;
import ads.host.AdParam;
import app.ads.nativead.NativeAdContent;
import app.assets.secure.MainHandler;

/**
 * One request's native express ad: the SDK's rendered view is kept by the banner manager (its controller) and
 * goes into the ad's view when that registers; its exposure is checked and counted by the app too; a dismissed ad
 * destroys it; a failed load is tried again later.
 */
public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {
    static final long RETRY_DELAY_MILLIS = 10_000;

    public final BannerAdManager controller;
    public final AdParam adParam;

    public NativeExpressAdListener(BannerAdManager controller, AdParam adParam) {
        this.controller = controller;
        this.adParam = adParam;
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        controller.mNativeViews.put(adParam.getAdId(), view);
        NativeAdContent content = new NativeAdContent(AdManager.getManager().getApplication(), adParam);
        content.setMediaView(view);
        content.setRegisterViewListener(new BinderRegisterListener(this, view));
        content.setRegisterListener(new GroupRegisterListener(this, view));
        adParam.setCloseHandler(new CloseListener(this));
        adParam.onContentReady(content);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        adParam.onAdFailed("load", "", vivoAdError.getCode() + "", vivoAdError.getMsg());
        MainHandler.postDelayed(new RetryRunnable(this), RETRY_DELAY_MILLIS);
    }

    @Override
    public void onAdShow(VivoNativeExpressView view) {
        adParam.onExposed();
        MainHandler.post(new ExposeRunnable(this, adParam.getAdType(), null, view));
    }

    @Override
    public void onAdClick(VivoNativeExpressView view) {
        adParam.onAdClick();
    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        adParam.dismiss();
    }
}
