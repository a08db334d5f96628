package ad.banner;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;

/**
 * vivo interstitials: loaded as native ads and shown, once loaded, in the popup view of their position.
 */
public class InterstitialAdController {
    private final NativeAdManager2 loader = new NativeAdManager2();

    public void loadAd(AdParam adParam) {
        loader.loadAD(adParam);
    }

    public void showLoadedAd(AdParam adParam, AdViewHost host) {
        AdManager.getManager().showNativeAd(adParam, host);
    }

    public void removeAd(AdParam adParam) {
        AdManager.getManager().closeNativeAd(adParam);
    }

    public void removeAdEntry(AdParam adParam) {
        loader.clearTimeOutAd(adParam);
    }
}
