/*
 * Loads vivo unified splash ads and shows the returned view either through a caller's AdViewHost
 * or in a shared container from AdManager. loadSplash may delay the first request so it starts
 * three seconds after AdInitializer's init time. fetchSplashAD then builds the AdParams, registers
 * a listener and calls loadAd. Each SDK event goes one of two ways: with an AdParam whose id is
 * not -1, that AdParam's callbacks run and the view is cached by id; otherwise the static
 * AdParam.logEvent records it against posId and the view goes to mAdView. Failure, skip and
 * time-over all end in closeAd.
 */
package ad.banner;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;
import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.promo.notice.PromoManager;
import app.toast.ScreenUtils;
import ad.view.helper.AdInitializer;

public class VivoSplashAdLoader {
    private static final String TAG = null;
    /**
     * Cleared on the first loadSplash call whichever branch runs, so the start-up delay is
     * considered only once per loader instance.
     */
    private boolean isFirstTime = true;
    /**
     * Holds only the most recent request's ad object; each fetch replaces it.
     */
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * View for requests without a usable id (null adParam or id -1); openAd reads it when no host
     * is given, and closeAd sets it back to null.
     */
    private View mAdView;
    /**
     * Ready views keyed by AdParam id, filled in onAdReady and removed per id in closeAd, so
     * openSplash can show an ad that has already loaded.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    public void loadSplash(final String posId, final AdParam adParam, final AdViewHost host) {
        if (isFirstTime) {
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 202), XorStringDecoder.decodeString(new byte[]{}, 81));
            isFirstTime = false;
            // Example: init 1200 ms ago gives 1200, so the fetch is posted with an 1800 ms delay.
            // A value of 0, a negative value (init time in the future) or one of at least 3000
            // skips the wait and fetches at once.
            long sinceInitMillis = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // The first splash waits until 3 s have passed since SDK init
            if (sinceInitMillis < 3000 && sinceInitMillis > 0) {
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 24), CipherStringsKt.decodeString(new byte[]{}, 166));
                        // The top activity is read when the delayed task runs, not when loadSplash
                        // was called, so the ad binds to whatever activity is on top after the
                        // delay.
                        fetchSplashAD(SdkManager.getSharedInstance().getTopActivity(), posId, adParam, host);
                    }
                }, (3000 - sinceInitMillis));
                // Returning here keeps the immediate fetch below from also running, so only the
                // delayed request is made.
                return;
            }
        }
        fetchSplashAD(SdkManager.getSharedInstance().getTopActivity(), posId, adParam, host);
    }

    public void openSplash(AdParam adParam, AdViewHost host) {
        // Looks up a view cached by onAdReady under this id. When none is cached, only an event is
        // reported and nothing is shown.
        View adView = mAdViewArray.get(adParam.getId());
        if (adView != null) {
            openAd(adView, adParam, host);
        } else {
            adParam.reportEvent(XorStringDecoder.decodeString(new byte[]{}, 65)
                    , XorStringDecoder.decodeString(new byte[]{}, 88), "", "");
        }
    }

    public void clearTimeOutAd(AdParam adParam) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    private void fetchSplashAD(Activity activity, final String posId, final AdParam adParam, final AdViewHost host) {
        View splashView = null;
        // A null adParam or id -1 selects the default path: a PromoManager view is added full-size
        // to the shared container before the request, and openAd later clears that container.
        if (adParam == null || adParam.getId() == -1) {
            splashView = PromoManager.getInstance().createView(activity, PromoManager.getInstance().isPromoEnabled());
            AdManager.getManager().getContainer(XorStringDecoder.decodeString(new byte[]{}, 3)).addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 142), CipherStringsKt.decodeString(new byte[]{}, 132) + (adParam != null ? adParam.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // Gives the SDK 3000 ms to return an ad, the same span as the start-up delay in
        // loadSplash.
        builder.setFetchTimeout(3000);
        // Orientation 2 is requested for non-portrait activities and 1 for portrait ones,
        // following the activity's current orientation.
        if (!ScreenUtils.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }

        // The callbacks capture posId, adParam and host from this call, so each request reports to
        // its own AdParam even after vivoSplashAd is replaced.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {

            @Override
            public void onAdReady(View view) {
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 204), CipherStringsKt.decodeString(new byte[]{}, 201));
                if (adParam != null && adParam.getId() != -1) {
                    // The view is cached before openAd so openSplash and closeAd can find it by
                    // id; openAd then gets the host, which places the view.
                    mAdViewArray.put(adParam.getId(), view);
                    adParam.onReady();
                    openAd(view, adParam, host);
                } else {
                    // Without an id, the view is kept in mAdView and openAd gets a null host,
                    // which makes it add mAdView to the shared container.
                    mAdView = view;
                    AdParam.logEvent(XorStringDecoder.decodeString(new byte[]{}, 63), AdParam.AdEvent.READY, posId);
                    openAd(view, adParam, null);
                }
            }

            @Override
            public void onAdShow() {
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 201), XorStringDecoder.decodeString(new byte[]{}, 31));
                if (adParam != null && adParam.getId() != -1) {
                    adParam.onShow();
                } else {
                    AdParam.logEvent(CipherStringsKt.decodeString(new byte[]{}, 30), AdParam.AdEvent.SHOW, posId);
                }
            }

            @Override
            public void onAdClick() {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 153), XorStringDecoder.decodeString(new byte[]{}, 207));
                if (adParam != null && adParam.getId() != -1) {
                    adParam.onClick();
                } else {
                    AdParam.logEvent(CipherStringsKt.decodeString(new byte[]{}, 95), AdParam.AdEvent.CLICK, posId);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 85), XorStringDecoder.decodeString(new byte[]{}, 25) + vivoAdError.getCode() + XorStringDecoder.decodeString(new byte[]{}, 190) + vivoAdError.getMsg());
                if (adParam != null && adParam.getId() != -1) {
                    adParam.onFailed(XorStringDecoder.decodeString(new byte[]{}, 72), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                } else {
                    AdParam.logEvent(CipherStringsKt.decodeString(new byte[]{}, 141), AdParam.AdEvent.FAIL, posId);
                }
                // Failure is cleaned up the same way as skip and time-over: the cached view is
                // dropped and the container emptied.
                closeAd(posId, adParam);
            }

            @Override
            public void onAdSkip() {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 79), XorStringDecoder.decodeString(new byte[]{}, 155));
                if (adParam != null && adParam.getId() != -1) {
                    adParam.onFinish();
                } else {
                    AdParam.logEvent(XorStringDecoder.decodeString(new byte[]{}, 167), AdParam.AdEvent.SKIP, posId);
                    // On the default path a skip logs both SKIP and ERROR; id-based requests only
                    // get onFinish.
                    AdParam.logEvent(XorStringDecoder.decodeString(new byte[]{}, 151), AdParam.AdEvent.ERROR, posId);
                }
                closeAd(posId, adParam);
            }


            @Override
            public void onAdTimeOver() {
                //开屏广告整个开屏页面播完一轮的结束回调
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 135), XorStringDecoder.decodeString(new byte[]{}, 234));
                // Handled exactly like onAdSkip, ending with the same events and closeAd.
                if (adParam != null && adParam.getId() != -1) {
                    adParam.onFinish();
                } else {
                    AdParam.logEvent(XorStringDecoder.decodeString(new byte[]{}, 198), AdParam.AdEvent.SKIP, posId);
                    AdParam.logEvent(CipherStringsKt.decodeString(new byte[]{}, 170), AdParam.AdEvent.ERROR, posId);
                }
                closeAd(posId, adParam);
            }
        }, builder.build());
        vivoSplashAd.loadAd();
    }

    private void closeAd(String tag, AdParam adParam) {
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 239), XorStringDecoder.decodeString(new byte[]{}, 111));

        // For id requests the cached view is removed from mAdViewArray and the AdParam released;
        // on both paths the container is emptied and mAdView ends null.
        if (adParam != null && adParam.getId() != -1) {
            mAdView = mAdViewArray.get(adParam.getId());
            mAdViewArray.remove(adParam.getId());
            adParam.release();
        } else {
            AdParam.logEvent(XorStringDecoder.decodeString(new byte[]{}, 104), AdParam.AdEvent.CLOSE, tag);
        }
        AdManager.getManager().getContainer(CipherStringsKt.decodeString(new byte[]{}, 28)).removeAllViews();
        mAdView = null;
    }

    private void openAd(View view, AdParam adParam, AdViewHost host) {
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 111), XorStringDecoder.decodeString(new byte[]{}, 23) + (adParam != null ? adParam.getId() : -1));
        // Clearing the container first removes the promo view added in fetchSplashAD or any
        // earlier ad, so at most one view is shown there.
        AdManager.getManager().getContainer(XorStringDecoder.decodeString(new byte[]{}, 251)).removeAllViews();
        // With both adParam and host, the host places the passed view. Otherwise the view argument
        // is ignored and mAdView is used, which is non-null only on the default path after
        // onAdReady.
        if (adParam != null && host != null) {
            host.addADView(view, XorStringDecoder.decodeString(new byte[]{}, 212));
        } else {
            if (mAdView != null) {
                // addView throws if mAdView still has a parent elsewhere; the exception is caught
                // and printed so the SDK callback does not crash.
                try {
                    AdManager.getManager().getContainer(XorStringDecoder.decodeString(new byte[]{}, 144)).addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 59), XorStringDecoder.decodeString(new byte[]{}, 130));
            }
        }
    }
}
