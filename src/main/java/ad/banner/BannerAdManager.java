package ad.banner;

import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.HashMap;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;
import app.ads.nativead.NativeAdViewBinder;

/**
 * vivo banners: loaded as native ads and shown in the banner view of their position. A native express banner
 * (the SDK's rendered view, see NativeExpressAdListener) is kept by ad id and put into the view that shows it.
 */
public class BannerAdManager {
    private final NativeAdManager2 loader = new NativeAdManager2();

    NativeAdViewBinder mViewBinder;
    int showAdId;
    final SparseArray<VivoNativeExpressView> mNativeViews = new SparseArray<>();
    VivoNativeExpressView showingView;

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

    /** Puts an express ad's view into the ad view that shows it. */
    void register(VivoNativeExpressView expressView, ViewGroup viewGroup, AdParam adParam) {
        if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        viewGroup.addView(expressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showingView = expressView;
    }

    /** Whether the ad of a code is an app download, as the ad-info report's extra params hold it. */
    boolean getIsDownloadType(String adCode, HashMap<String, String> extraParams) {
        return Boolean.parseBoolean(extraParams.get(adCode));
    }
}
