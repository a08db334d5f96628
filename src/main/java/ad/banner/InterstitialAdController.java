/*
 * Creates one SDK interstitial per request, bound to the top activity and the request's code id,
 * and keeps it under the request id until the load fails, the ad closes or removeAdEntry drops it.
 * loadAd stores the ad and then starts its load. The listener passes readiness, exposure, clicks,
 * failure and close on to the request. showLoadedAd only works after loadAd, while the ad is still
 * stored. removeAd destroys the ad but leaves its entry in place.
 */
package ad.banner;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ads.host.AdParam;
import ads.host.AdViewHost;
import app.analytics.SdkManager;

/**
 * vivo interstitials: loaded through the ad SDK's interstitial ({@link UnifiedVivoInterstitialAd}) of the
 * position's code and shown, once loaded, in its dialog; the ad's events go to the request.
 */
public class InterstitialAdController {
    /**
     * Keyed by request id; an entry lives from loadAd until a load failure, a close or
     * removeAdEntry.
     */
    final SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    public void loadAd(final AdParam adParam) {
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(SdkManager.getSharedInstance().getTopActivity(),
                new AdParams.Builder(adParam.getCodeId()).build(), new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        adParam.onReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        ads.remove(adParam.getId());
                        adParam.onFailed("load", "", String.valueOf(error.getCode()), error.getMsg());
                    }

                    @Override
                    public void onAdShow() {
                        adParam.onExposed();
                    }

                    @Override
                    public void onAdClick() {
                        adParam.onClick();
                    }

                    @Override
                    public void onAdClose() {
                        // The entry goes first, then the request hears of the finish and is
                        // released.
                        ads.remove(adParam.getId());
                        adParam.onFinish();
                        adParam.release();
                    }
                });
        // Stored before the load starts, so a failure reported at any point after loadAd finds
        // this entry to remove.
        ads.put(adParam.getId(), ad);
        ad.loadAd();
    }

    public void showLoadedAd(AdParam adParam, AdViewHost host) {
        UnifiedVivoInterstitialAd ad = ads.get(adParam.getId());
        // No entry means the ad was never loaded, failed, closed or had its entry removed; the
        // request gets a show failure instead.
        if (ad == null) {
            adParam.onFailed("show", "", "", "not loaded");
        } else {
            ad.showAd();
        }
    }

    public void removeAd(AdParam adParam) {
        UnifiedVivoInterstitialAd ad = ads.get(adParam.getId());
        if (ad != null) {
            // Only the SDK ad is destroyed; its entry stays until removeAdEntry.
            ad.destroy();
        }
    }

    public void removeAdEntry(AdParam adParam) {
        ads.remove(adParam.getId());
    }
}
