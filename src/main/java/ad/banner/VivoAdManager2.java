package ad.banner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ad.view.helper.AdInitializer;
import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;
import ads.host.ConfigStore;
import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class VivoAdManager2{
    private BannerAdManager mVivoAgent;
    private NativeAdManager2 mVivoNativeAgent;
    private FloatIconAdManager mVivoIconAgent;
    private NativeAdManager mVivoNativeMAgent;
    private InterstitialAdController mVivoPlaqueAgent;
    private VivoSplashAdLoader mVivoSplashAgent;
    private RewardVideoController mVivoVideoAgent;
    public static String TAG=  CipherStringsKt.decodeString(new byte[]{}, 243);
    private static VivoAdManager2 mInstance=null;
    private final int RESUME=1;
    public static VivoAdManager2 getInstance() {
        if (mInstance==null){
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    public void clearTimeOutAd(AdParam adParam) {
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.removeAdEntry(adParam);
        mVivoVideoAgent.clearTimeOutAd(adParam);
    }

    public void closeAD(AdParam adParam) {
        String adType = adParam.getAdType();
        Log.i(XorStringDecoder.decodeString(new byte[]{},79), TAG + XorStringDecoder.decodeString(new byte[]{},251) + adType + XorStringDecoder.decodeString(new byte[]{},151) + adParam.getAdName());
        // the hash selects a candidate type, equals confirms it
        int typeIndex;
        switch (adType.hashCode()){
            case -1396342996:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 39)) ? 0 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 196)) ? 1 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 38)) ? 4 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 192)) ? 3 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 209)) ? 2 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex){
            case 0:
                mVivoAgent.closeBanner(adParam);
                break;
            case 1:
            case 2:
                mVivoPlaqueAgent.removeAd(adParam);
                break;
            case 3:
                mVivoVideoAgent.closeVideo(adParam);
                break;
            case 4:
                mVivoIconAgent.closeIconAd(adParam);
                break;
            default:
                break;
        }
    }

    public boolean init() {
        mVivoAgent=new BannerAdManager();
        mVivoNativeAgent=new NativeAdManager2();
        mVivoNativeMAgent=new NativeAdManager();
        mVivoIconAgent=new FloatIconAdManager();
        mVivoSplashAgent=new VivoSplashAdLoader();
        mVivoPlaqueAgent = new InterstitialAdController();
        mVivoVideoAgent = new RewardVideoController();
        SdkManager.getSharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (SdkManager.getSharedInstance().getTopActivity()==activity){
                    VivoAdManager2.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkManager.getSharedInstance().getTopActivity()==activity){
                    VivoAdManager2.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (SdkManager.getSharedInstance().getTopActivity()==activity){
                    VivoAdManager2.this.onDestroy();
                }
            }
        });
        AdInitializer.getInstance().setInitCallback(new AdInitializer.InitCallback2() {
            @Override
            public void onSuccess() {
                if (splashParam!=null){
                    if (TextUtils.equals(splashParam.getAdType(), CipherStringsKt.decodeString(new byte[]{}, 253))){
                        mVivoSplashAgent.loadSplash(splashParam.getCodeId(),splashParam,null);
                    }else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam=null;
                }
                for (Map.Entry<String, AdParam> entry : adParamMap.entrySet()) {
                    AdParam adParam = entry.getValue();
                    if (adParam!=null){
                        loadAD(adParam);
                    }
                }
                adParamMap.clear();
            }

        });
        return true;
    }


    private AdParam splashParam;

    public  void initSDK(ConfigStore builder) {
        if (!AdInitializer.getInstance().isInitSuccess()){
            String vivoAppId = builder.getVivoAppId();
            AdInitializer.getInstance().init(AdManager.getManager().getApplication(),vivoAppId);
        }
    }

    public void loadAD(AdParam adParam) {
        if (adParam==null)return;
        if (!AdInitializer.getInstance().isInitSuccess()){
            Log.i(CipherStringsKt.decodeString(new byte[]{}, 188), TAG + XorStringDecoder.decodeString(new byte[]{},225)+adParam.getAdType());
            adParamMap.put(adParam.getCodeId(),adParam);
            return;
        }
        String adType = adParam.getAdType();
        Log.i(CipherStringsKt.decodeString(new byte[]{}, 171), TAG + XorStringDecoder.decodeString(new byte[]{},60)+adType);
        // the hash selects a candidate type, equals confirms it
        int typeIndex;
        switch (adType.hashCode()){
            case -2143881299:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 97)) ? 4 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 215)) ? 3 : -1;
                break;
            case -1643404568:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 127)) ? 6 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 169)) ? 1 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 194)) ? 7 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 183)) ? 0 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 27)) ? 2 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 93)) ? 11 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 25)) ? 9 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 50)) ? 5 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 186)) ? 8 : -1;
                break;
            case 2027751386:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 187)) ? 10 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex){
            case 0:
                adParam.markLoaded();
                adParam.notifyLoaded();
                break;
            case 1:
                mVivoAgent.loadBanner(adParam);
                break;
            case 2:
            case 3:
            case 4:
                mVivoNativeAgent.loadAD(adParam);
                break;
            case 5:
            case 6:
                mVivoNativeMAgent.loadMsg(adParam);
                break;
            case 7:
            case 8:
                mVivoPlaqueAgent.loadAd(adParam);
                break;
            case 9:
                mVivoVideoAgent.loadVideo(adParam);
                break;
            case 11:
                mVivoIconAgent.loadIconAD(adParam);
                break;
            default:
                break;
        }

    }

    public boolean onBackPressed() {
        return mVivoVideoAgent.onBackPressed();
    }


    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    public void onPause() {
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{},248),TAG + XorStringDecoder.decodeString(new byte[]{},42));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 168),TAG + XorStringDecoder.decodeString(new byte[]{},81));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    public void openAD(AdParam adParam, AdViewHost viewHost) {
        String adType = adParam.getAdType();
        Log.i(CipherStringsKt.decodeString(new byte[]{}, 219), TAG + XorStringDecoder.decodeString(new byte[]{},177)+adType+XorStringDecoder.decodeString(new byte[]{},178)+ adParam.getAdName());
        // the hash selects a candidate type, equals confirms it
        int typeIndex;
        switch (adType.hashCode()){
            case -1643404568:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 221)) ? 1 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 235)) ? 2 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 248)) ? 3 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 63)) ? 0 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 122)) ? 6 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(CipherStringsKt.decodeString(new byte[]{}, 76)) ? 5 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(XorStringDecoder.decodeString(new byte[]{}, 226)) ? 4 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex){
            case 0:
                mVivoSplashAgent.loadSplash(adParam.getCodeId(),adParam,viewHost);
                break;
            case 1:
                mVivoNativeMAgent.openSplash(adParam,viewHost);
                break;
            case 2:
                mVivoAgent.openBanner(adParam,viewHost);
                break;
            case 3:
            case 4:
                mVivoPlaqueAgent.showLoadedAd(adParam,viewHost);
                break;
            case 5:
                mVivoVideoAgent.openVideo(adParam,viewHost);
                break;
            case 6:
                mVivoIconAgent.openIconAd(adParam,viewHost);
                break;
            default:
                break;
        }

    }

    // ads requested before the SDK finished initializing, loaded once it succeeds
    private Map<String, AdParam> adParamMap=new HashMap<>();
    public void openSplash(AdParam param,String activityClzName) {
        if (!AdInitializer.getInstance().isInitSuccess()){
            splashParam = param;
            splashParam.putParam(CipherStringsKt.decodeString(new byte[]{}, 157), XorStringDecoder.decodeString(new byte[]{},1));
            AdInitializer.getInstance().init(AdManager.getManager().getApplication(),splashParam.getAppId());
        } else if (TextUtils.equals(param.getAdType(), CipherStringsKt.decodeString(new byte[]{}, 253))) {
            mVivoSplashAgent.loadSplash(param.getCodeId(), param, null);
        } else {
            mVivoNativeMAgent.loadMsg(param);
        }
    }

    private boolean isFirstSplash=true;
    public void openSplash(String codeID, String appId, String adType, String name) {
        HashMap<String, String> data = new HashMap<>();
        data.put(CipherStringsKt.decodeString(new byte[]{}, 188),codeID);
        data.put(XorStringDecoder.decodeString(new byte[]{}, 69),appId);
        data.put(CipherStringsKt.decodeString(new byte[]{}, 123),adType);
        data.put(CipherStringsKt.decodeString(new byte[]{}, 20),name);
        data.put(CipherStringsKt.decodeString(new byte[]{}, 62), CipherStringsKt.decodeString(new byte[]{}, 10));
        data.put(XorStringDecoder.decodeString(new byte[]{}, 138), CipherStringsKt.decodeString(new byte[]{}, 107));
        AdParam param = new AdParam(data);
        if (!AdInitializer.getInstance().isInitSuccess()){
            splashParam = param;
            AdInitializer.getInstance().init(AdManager.getManager().getApplication(),appId);
        }else {
            if (name.equals(CipherStringsKt.decodeString(new byte[]{}, 45))){
                mVivoSplashAgent.loadSplash(codeID, param,null);
            }else{
                if (mVivoNativeMAgent == null){
                    mVivoNativeMAgent = new  NativeAdManager();
                }
                mVivoNativeMAgent.loadMsg(param);
            }
        }
    }
}
