/*
 * Keeps two tables keyed by ad id, one holding native ad data and one holding the views built from
 * that data, and picks, builds and shows a view for each native ad request. dispatchNativeAd
 * fetches the content from AdManager, chooses a view class from the ad type, sub-type and open
 * type, and passes it to show. show registers the view and a close listener, and that listener
 * later removes both the view entry and the data entry for the same id. Close, click and
 * embedded-ad calls from outside find their views again through the view table by id. A single
 * splash view is kept outside the tables for ads whose id is -1.
 */
package app.ads.nativead2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.daldavel.SplashActivity;

import java.util.List;

import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdContent;
import ad.view.base.AdController;
import ad.view.base.CloseListener;
import ad.nativead.view.AdCardView;
import ad.nativead.view.AdPopupView;
import ad.nativead.view.JsonBannerView;
import ad.nativead.view.NativeAdView;
import ad.nativead.view.NativeAdView2;
import ad.nativead.view.NativeCardAdView;
import ad.nativead.view.NativeGifAdView;
import ad.nativead.view.NativeMsgAdView;
import app.sdk.ads.nativead.view.NativeTextAdView;
import ad.nativead.view.PromoCard;
import ad.nativead.view.SplashAdView;
import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;
import app.analytics.SdkManager;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

//
// 原生广告的统一管理
//
public class NativeAdController {
    public String TAG = CipherStringsKt.decodeString(new byte[]{}, 198);

    /**
     * Ad data by id; putNativeData only fills empty slots, so the first data stored for an id
     * stays until removeNativeData clears it.
     */
    private SparseArray<AdEvent> nativeDataArray = new SparseArray<>();//存储原生广告数据表
    /**
     * Views currently shown, by id; filled by show and emptied by the close listener that show
     * installs.
     */
    private SparseArray<AdController> nativeViewArray = new SparseArray<>();//存储原生广告视图表


    /**
     * Negative ids always give null; any other id returns the stored data or null if none is
     * stored.
     */
    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    /**
     * 移除原生广告数据
     */
    public void removeNativeData(int id) {
        LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 248));
        if(nativeDataArray.get(id) != null) {
            LogHelper.logDebug(TAG, CipherStringsKt.decodeString(new byte[]{}, 25) + id
                + XorStringDecoder.decodeString(new byte[]{}, 125) + nativeDataArray.size());

            nativeDataArray.remove(id);

            LogHelper.logDebug(TAG, CipherStringsKt.decodeString(new byte[]{}, 197) + nativeDataArray.size());
        } else {
            LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 0) + id);
        }
    }


    /**
     * 根据原生广告类型创建并显示广告视图
     */
    public boolean dispatchNativeAd(final AdParam adParam, final AdViewHost host) {
        LogHelper.log(TAG, XorStringDecoder.decodeString(new byte[]{}, 51) + adParam.getId());
        boolean ret = false;

        AdEvent nativeEvent = null;       //广告数据实体
        AdController nativeAd = null;  //广告view
        String adType = adParam.getAdType();//广告类型

        // The cast to NativeAdContent comes before the null check; casting null is allowed, so the
        // check below still catches missing content.
        nativeEvent = AdManager.getManager().getNativeContent(adParam);


        SdkManager sdkManager = SdkManager.getSharedInstance();

        Application ctx = sdkManager.getApplication();
        NativeAdContent item = (NativeAdContent) nativeEvent;

        String adSource = adParam.getAdSource();//广告来源
        if (nativeEvent == null) {
            LogHelper.log(TAG, CipherStringsKt.decodeString(new byte[]{}, 173));
            return ret;
        }

        // 支持的格式
        if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 108))) {
            nativeAd = new SplashAdView(ctx, item);
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 129))) {
            if (adParam.getType().equals(XorStringDecoder.decodeString(new byte[]{}, 28))) {
                nativeAd = getMsgViewByOpentype(ctx, adParam, item);
            } else {
                adParam.recordEvent(XorStringDecoder.decodeString(new byte[]{}, 42), adParam.getExtra(CipherStringsKt.decodeString(new byte[]{}, 15)));

                nativeAd = new NativeTextAdView(ctx, item);
                adParam.recordEvent(CipherStringsKt.decodeString(new byte[]{}, 43), XorStringDecoder.decodeString(new byte[]{}, 238));
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 29))) {
            // This type leaves view selection wholly to getMsgViewByOpentype; a null result counts
            // as success only when the sub-type matches the constant below, and otherwise falls
            // through to the failure path.
            nativeAd = getMsgViewByOpentype(ctx, adParam, item);
            if (nativeAd == null) {
                if (XorStringDecoder.decodeString(new byte[]{}, 238).equals(adParam.getType())) {
                    return true;
                }
            }
        } else {
            adParam.logEvent(XorStringDecoder.decodeString(new byte[]{}, 156), CipherStringsKt.decodeString(new byte[]{}, 41) + adSource);
            LogHelper.log(TAG, XorStringDecoder.decodeString(new byte[]{}, 210) + adSource);
            removeNativeData(adParam.getId());
            return false;
        }


        if (nativeAd == null) {
            adParam.logEvent(CipherStringsKt.decodeString(new byte[]{}, 199), CipherStringsKt.decodeString(new byte[]{}, 141));

            LogHelper.log(TAG, XorStringDecoder.decodeString(new byte[]{}, 156));
            removeNativeData(adParam.getId());
            return false;
        }

        // Ads from the matching source are shown right away; all others are posted to the main
        // thread 200 ms later, so the call returns true before they appear.
        if (TextUtils.equals(adParam.getAdSource(), CipherStringsKt.decodeString(new byte[]{}, 169))) {
            show(adParam, host, nativeAd);
            return true;
        } else {
            final AdController view = nativeAd;
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show(adParam, host, view);
                }
            }, 200L);
        }
        return true;

    }

    // 根据广告类型和打开方式创建对应的广告视图
    private AdController getMsgViewByOpentype(Context ctx, AdParam adParam, NativeAdContent item) {
        String type = adParam.getType();
        int open = adParam.getOpenType();
        AdController ret;
        if (type.equals(CipherStringsKt.decodeString(new byte[]{}, 80))) {
            ret = new NativeMsgAdView(ctx, item);
        } else if (type.equals(XorStringDecoder.decodeString(new byte[]{}, 235))) {
            ret = new NativeAdView(ctx, item);
        } else if (type.equals(XorStringDecoder.decodeString(new byte[]{}, 176))) {
            // Open type 5 gives the card view, 6 through 8 give the GIF view, and every other
            // value, including negatives, gives NativeAdView2.
            if (open == 5) {
                ret = new NativeCardAdView(ctx, item);
            } else if (open > 5 && open < 9) {
                ret = new NativeGifAdView(ctx, item);
            } else {
                ret = new NativeAdView2(ctx, item);
            }
        } else if (type.equals(CipherStringsKt.decodeString(new byte[]{}, 235))) {
            switch (open) {
                case 16:
                case 17:
                case 18:
                    ret = new PromoCard(ctx, item);
                    break;
                // The extra value is parsed into a list of params: exactly two with a non-empty
                // extra build a combined card from the raw string, fewer than two fall back to a
                // popup, and more than two give null.
                case 27: {
                    String extra = adParam.getExtra(XorStringDecoder.decodeString(new byte[]{}, 23));
                    List<AdParam> adParams = AdManager.getManager().parseAdParams(extra);
                    if(!TextUtils.isEmpty(extra) && adParams.size() == 2) {
                        ret = new AdCardView(ctx, extra);
                    } else if(adParams != null && adParams.size() < 2) {
                        ret = new AdPopupView(ctx, item);
                    } else {
                        ret = null;
                    }
                    break;
                }
                default:
                    ret = new AdPopupView(ctx, item);
                    break;
            }
        } else if (type.equals(CipherStringsKt.decodeString(new byte[]{}, 100))) {
            ret = new SplashAdView(ctx, item);
        } else if (type.equals(CipherStringsKt.decodeString(new byte[]{}, 224))) {
            // FLAG_ACTIVITY_NEW_TASK is required because ctx is the Application, not an Activity;
            // the activity gets the ad id as an extra, and no view is returned.
            Intent intent = new Intent(ctx, SplashActivity.class);
            intent.putExtra(XorStringDecoder.decodeString(new byte[]{}, 139), adParam.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            ret = null;
        } else {
            ret = null;
        }
        return ret;

    }

    private AdController getMsgViewByOpentype(Context ctx, List<AdParam> adParams, List<NativeAdContent> items) {
        for (int i = 0; i < adParams.size(); i++) {
            AdParam param = adParams.get(i);
            String type = param.getType();

            if (!type.equals(XorStringDecoder.decodeString(new byte[]{}, 142))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Sets the close listener before registering and showing, so a view closed during showAd still
     * cleans up its entries. A null host is replaced by one that AdManager creates from the
     * params.
     */
    private void show(final AdParam adParam, AdViewHost host, final AdController view) {
        //视图移除监听
        view.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Id -1 marks the splash ad from showNatSplash, which lives in nativeSplashView,
                // not in the tables; putBaseNativeView skips it because the id is negative.
                if (adParam.getId() != -1) {
                    removeBaseNativeView(adParam.getId());
                    removeNativeData(adParam.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adParam.getId(), view);

        if (host != null) {
            view.showAd(host);
        } else {
            view.showAd(AdManager.getManager().createViewHost(adParam));
        }
    }

    /**
     * Only type 1 does anything: it sends a click to the view stored under tag. Unknown tags and
     * other types are ignored.
     */
    public void eventCallBack(int tag, int type, Object param) {
        AdController view = nativeViewArray.get(tag);
        switch (type) {
            case 1:
                if (view != null) {
                    view.onClick();
                }
                break;
            default:
                break;
        }
    }

    public void putBaseNativeView(int id, AdController nativeAdBase) {
        if (id >= 0) {
            nativeViewArray.put(id, nativeAdBase);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    public AdController getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }

    /**
     * Negative ids and ids that already hold data are ignored. A value that is not an AdEvent
     * throws ClassCastException.
     */
    public void putNativeData(int id, Object nativeData) {
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (AdEvent) nativeData);
        }
    }

    /**
     * Walks the data table and closes the first ad whose key matches and whose view is still
     * registered, then stops. Entries without a view are skipped. Any exception, such as an entry
     * with null params, is logged and ends the search.
     */
    public void closeNativeAD(String adKey) {
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdEvent nad = nativeDataArray.valueAt(i);
                AdParam adParam = nad.getADParam();
                LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 105), CipherStringsKt.decodeString(new byte[]{}, 6) + adParam.getAdKey());
                if (TextUtils.equals(adParam.getAdKey(), adKey)) {
                    if (nativeViewArray.get(adParam.getId()) != null) {
                        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 223), CipherStringsKt.decodeString(new byte[]{}, 254) + adParam.getId());
                        closeNativeAdById(adParam.getId());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logThrowable(CipherStringsKt.decodeString(new byte[]{}, 195), XorStringDecoder.decodeString(new byte[]{}, 64), e);
        }
    }

    public void closeNativeAdById(int id) {
        AdController view = getBaseNativeViewById(id);
        if (view != null) {
            view.close();
        }
    }

    /**
     * The item must be a NativeAdContent for the banner view; a failed cast or any other Throwable
     * during build or show gives false.
     */
    public boolean openEmbeddedAd(AdEvent item, AdViewHost host) {
        try {
            SdkManager sdkManager = SdkManager.getSharedInstance();
            Context ctx = sdkManager.getApplication();
            show(item.getADParam(), host, new JsonBannerView(ctx, (NativeAdContent) item));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the new params onto the stored ones and closes the registered view if there is one.
     * It returns false in every case, whether or not anything was closed.
     */
    public boolean closeEmbeddedAd(AdParam adParam) {
        AdParam baseAd = AdManager.getManager().getAdParamById(adParam.getId());
        if (baseAd != null) {
            baseAd.updateFrom(adParam);
            AdController view = nativeViewArray.get(adParam.getId());
            if (view != null) {
                view.close();
            }
        }
        return false;
    }

    /**
     * At most one splash view is held here at a time; its close listener clears this field when
     * the ad id is -1.
     */
    private SplashAdView nativeSplashView;

    /**
     * Closes any splash already showing before building the new one, so a second call replaces the
     * first ad and does not stack on it.
     */
    public void showNatSplash(AdEvent item) {
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }

        final AdParam adParam = item.getADParam();
        nativeSplashView = new SplashAdView(SdkManager.getSharedInstance().getApplication(), (NativeAdContent) item);
        show(adParam, AdManager.getManager().createViewHost(adParam), nativeSplashView);
    }
}
