package ad.banner;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;

/**
 * vivo float-icon ads: loaded as native ads and shown in the view of their position.
 */
public class FloatIconAdManager {
    private final NativeAdManager2 loader = new NativeAdManager2();

    public void loadIconAD(AdParam adParam) {
        loader.loadAD(adParam);
    }

    public void openIconAd(AdParam adParam, AdViewHost host) {
        AdManager.getManager().showNativeAd(adParam, host);
    }

    public void closeIconAd(AdParam adParam) {
        AdManager.getManager().closeNativeAd(adParam);
    }

    public void clearTimeOutAd(AdParam adParam) {
        loader.clearTimeOutAd(adParam);
    }

    public void onDestroy() {
        loader.onDestroy();
    }
}
