package ad.banner;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;

/**
 * vivo banners: loaded as native ads and shown in the banner view of their position.
 */
public class BannerAdManager {
    private final NativeAdManager2 loader = new NativeAdManager2();

    public void loadBanner(AdParam adParam) {
        loader.loadAD(adParam);
    }

    public void openBanner(AdParam adParam, AdViewHost host) {
        AdManager.getManager().showNativeAd(adParam, host);
    }

    public void closeBanner(AdParam adParam) {
        AdManager.getManager().closeNativeAd(adParam);
    }

    public void clearTimeOutAd(AdParam adParam) {
        loader.clearTimeOutAd(adParam);
    }
}
