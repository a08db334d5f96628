package ad.banner;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;

/**
 * vivo message ads and native splashes: loaded as native ads and shown in the view of their position.
 */
public class NativeAdManager {
    private final NativeAdManager2 loader = new NativeAdManager2();

    public void loadMsg(AdParam adParam) {
        loader.loadAD(adParam);
    }

    public void openSplash(AdParam adParam, AdViewHost host) {
        AdManager.getManager().showNativeAd(adParam, host);
    }

    public void clearTimeOutAd(AdParam adParam) {
        loader.clearTimeOutAd(adParam);
    }

    public void onPause() {
        loader.onPause();
    }

    public void onResume() {
        loader.onResume();
    }
}
