package ad.banner;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;

/**
 * vivo reward videos: loaded as native (video) ads and shown in the view of their position; while one
 * shows, the back key does not leave it.
 */
public class RewardVideoController {
    private final NativeAdManager2 loader = new NativeAdManager2();
    private AdParam showing;

    public void loadVideo(AdParam adParam) {
        loader.loadAD(adParam);
    }

    public void openVideo(AdParam adParam, AdViewHost host) {
        showing = adParam;
        AdManager.getManager().showNativeAd(adParam, host);
    }

    public void closeVideo(AdParam adParam) {
        showing = null;
        AdManager.getManager().closeNativeAd(adParam);
    }

    public void clearTimeOutAd(AdParam adParam) {
        loader.clearTimeOutAd(adParam);
    }

    public boolean onBackPressed() {
        return showing != null;
    }

    public void onPause() {
        loader.onPause();
    }

    public void onResume() {
        loader.onResume();
    }
}
