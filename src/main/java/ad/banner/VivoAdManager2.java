/*
 * Routes ad requests for several ad formats to per-format agent objects, through one shared
 * instance obtained from getInstance. init() must run first: it creates the agents, hooks
 * application activity lifecycle events so the top activity's resume, pause and destroy reach the
 * agents, and registers a callback for when the ad SDK finishes initializing. Until that
 * initialization succeeds, loadAD queues requests in adParamMap and openSplash keeps one pending
 * splash in splashParam. The success callback then loads the pending splash first and the queued
 * requests after it. closeAD, loadAD and openAD each map the ad type string to a method-local
 * index and call the matching agent; unrecognized types do nothing.
 */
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

/**
 * Holds one agent per ad format; the agent fields stay null until init() assigns them, so the
 * forwarding methods need init() to have run.
 */
public class VivoAdManager2{
    private BannerAdManager bannerAgent;
    private NativeAdManager2 nativeAgent;
    private FloatIconAdManager iconAgent;
    private NativeAdManager msgAgent;
    private InterstitialAdController interstitialAgent;
    private VivoSplashAdLoader splashAgent;
    private RewardVideoController rewardVideoAgent;
    /**
     * Log tag prefix added to the messages this class logs; it is decoded once when the class is
     * loaded.
     */
    public static String TAG=  CipherStringsKt.decodeString(new byte[]{}, 243);
    private static VivoAdManager2 mInstance=null;
    private final int RESUME=1;
    /**
     * Creates the instance on the first call and returns that same object afterwards; creating it
     * does not call init(), so the caller still has to.
     */
    public static VivoAdManager2 getInstance() {
        if (mInstance==null){
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    /**
     * Forwards cleanup of expired ads for adParam to all seven agents; for the interstitial agent
     * the matching method is removeAdEntry.
     */
    public void clearTimeOutAd(AdParam adParam) {
        bannerAgent.clearTimeOutAd(adParam);
        splashAgent.clearTimeOutAd(adParam);
        nativeAgent.clearTimeOutAd(adParam);
        msgAgent.clearTimeOutAd(adParam);
        iconAgent.clearTimeOutAd(adParam);
        interstitialAgent.removeAdEntry(adParam);
        rewardVideoAgent.clearTimeOutAd(adParam);
    }

    /**
     * Closes a shown ad by type: the first switch turns adType into an index local to this method,
     * the second calls that index's agent. adType must not be null because hashCode is called on
     * it. For example, a type with hash -1396342996 that passes the equals check gets index 0 and
     * reaches bannerAgent.closeBanner; a different string with the same hash fails equals, gets
     * -1, and nothing is closed.
     */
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
                bannerAgent.closeBanner(adParam);
                break;
            case 1:
            // Indices 1 and 2 are two distinct type strings that both end in the interstitial
            // agent's removeAd.
            case 2:
                interstitialAgent.removeAd(adParam);
                break;
            case 3:
                rewardVideoAgent.closeVideo(adParam);
                break;
            case 4:
                iconAgent.closeIconAd(adParam);
                break;
            // Any other type, including those loadAD routes to the native and message agents, is
            // ignored here.
            default:
                break;
        }
    }

    /**
     * Creates the agents, then registers the lifecycle hooks and the SDK init callback; it always
     * returns true. Calling it again replaces every agent and registers another set of lifecycle
     * callbacks.
     */
    public boolean init() {
        bannerAgent=new BannerAdManager();
        nativeAgent=new NativeAdManager2();
        msgAgent=new NativeAdManager();
        iconAgent=new FloatIconAdManager();
        splashAgent=new VivoSplashAdLoader();
        interstitialAgent = new InterstitialAdController();
        rewardVideoAgent = new RewardVideoController();
        SdkManager.getSharedInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only the activity SdkManager reports as top, compared by reference, drives the
                // agents' resume, so other activities going through their lifecycle do not affect
                // the ads.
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
                // Destroy is forwarded the same way and, through onDestroy, reaches only the
                // native and icon agents.
                if (SdkManager.getSharedInstance().getTopActivity()==activity){
                    VivoAdManager2.this.onDestroy();
                }
            }
        });
        AdInitializer.getInstance().setInitCallback(new AdInitializer.InitCallback2() {
            @Override
            public void onSuccess() {
                // Runs once the SDK reports success: the pending splash is loaded first, using the
                // same adType test as the first openSplash overload, and is then cleared so it is
                // not loaded twice.
                if (splashParam!=null){
                    if (TextUtils.equals(splashParam.getAdType(), CipherStringsKt.decodeString(new byte[]{}, 253))){
                        splashAgent.loadSplash(splashParam.getCodeId(),splashParam,null);
                    }else {
                        msgAgent.loadMsg(splashParam);
                    }
                    splashParam=null;
                }
                // Each queued request is replayed through loadAD, then the whole map is emptied;
                // null values are skipped.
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


    /**
     * At most one splash waits for initialization; a later openSplash call before success
     * overwrites the earlier one.
     */
    private AdParam splashParam;

    /**
     * Starts SDK initialization with the app id from config only when it has not yet succeeded;
     * queued loads are replayed by the callback set in init().
     */
    public  void initSDK(ConfigStore config) {
        if (!AdInitializer.getInstance().isInitSuccess()){
            AdInitializer.getInstance().init(AdManager.getManager().getApplication(),config.getVivoAppId());
        }
    }

    /**
     * Loads an ad ahead of showing it; a null adParam is ignored.
     */
    public void loadAD(AdParam adParam) {
        if (adParam==null)return;
        if (!AdInitializer.getInstance().isInitSuccess()){
            Log.i(CipherStringsKt.decodeString(new byte[]{}, 188), TAG + XorStringDecoder.decodeString(new byte[]{},225)+adParam.getAdType());
            // The queue is keyed by code id, so a second request with the same code id before init
            // succeeds replaces the first, and only the last one is loaded.
            adParamMap.put(adParam.getCodeId(),adParam);
            return;
        }
        String adType = adParam.getAdType();
        Log.i(CipherStringsKt.decodeString(new byte[]{}, 171), TAG + XorStringDecoder.decodeString(new byte[]{},60)+adType);
        // the hash selects a candidate type, equals confirms it
        int typeIndex;
        // Uses the same hash-then-equals mapping as closeAD, but the indices are numbered for this
        // method only: hash -1396342996 gives 1 here and 0 in closeAD, and both reach bannerAgent.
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
            // Index 0 needs no agent: the request is marked loaded and notifyLoaded is called at
            // once. openAD later handles this same type by calling loadSplash with the view host.
            case 0:
                adParam.markLoaded();
                adParam.notifyLoaded();
                break;
            case 1:
                bannerAgent.loadBanner(adParam);
                break;
            case 2:
            // Three type strings share the native agent, and the next two cases share the message
            // agent.
            case 3:
            case 4:
                nativeAgent.loadAD(adParam);
                break;
            case 5:
            case 6:
                msgAgent.loadMsg(adParam);
                break;
            case 7:
            case 8:
                interstitialAgent.loadAd(adParam);
                break;
            case 9:
                rewardVideoAgent.loadVideo(adParam);
                break;
            case 11:
                iconAgent.loadIconAD(adParam);
                break;
            // Index 10 and unmatched types both land here and load nothing.
            default:
                break;
        }

    }

    /**
     * The reward video agent alone decides back presses, and its result is passed through
     * unchanged.
     */
    public boolean onBackPressed() {
        return rewardVideoAgent.onBackPressed();
    }


    /**
     * Only the native and icon agents take part in destroy.
     */
    public void onDestroy() {
        nativeAgent.onDestroy();
        iconAgent.onDestroy();
    }

    /**
     * Pause and resume reach the reward video, splash, native and message agents in the same
     * order; the banner, icon and interstitial agents are not notified.
     */
    public void onPause() {
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{},248),TAG + XorStringDecoder.decodeString(new byte[]{},42));
        rewardVideoAgent.onPause();
        splashAgent.onPause();
        nativeAgent.onPause();
        msgAgent.onPause();
    }

    public void onResume() {
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 168),TAG + XorStringDecoder.decodeString(new byte[]{},81));
        rewardVideoAgent.onResume();
        splashAgent.onResume();
        nativeAgent.onResume();
        msgAgent.onResume();
    }

    /**
     * Shows an ad into viewHost; adType must be non-null. Index 0 passes viewHost to loadSplash,
     * whereas the init callback and both openSplash overloads call it with null.
     */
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
                splashAgent.loadSplash(adParam.getCodeId(),adParam,viewHost);
                break;
            case 1:
                msgAgent.openSplash(adParam,viewHost);
                break;
            case 2:
                bannerAgent.openBanner(adParam,viewHost);
                break;
            case 3:
            // Two interstitial type strings, indices 3 and 4, both show the already loaded ad
            // through showLoadedAd.
            case 4:
                interstitialAgent.showLoadedAd(adParam,viewHost);
                break;
            case 5:
                rewardVideoAgent.openVideo(adParam,viewHost);
                break;
            case 6:
                iconAgent.openIconAd(adParam,viewHost);
                break;
            default:
                break;
        }

    }

    // ads requested before the SDK finished initializing, loaded once it succeeds
    private Map<String, AdParam> adParamMap=new HashMap<>();
    /**
     * If the SDK is not ready, param becomes the pending splash and gains one extra key-value
     * entry, and its own app id starts initialization; the callback set by init() then loads it.
     * Otherwise adType decides between the splash and message agents right away.
     */
    public void openSplash(AdParam param,String activityClzName) {
        if (!AdInitializer.getInstance().isInitSuccess()){
            splashParam = param;
            splashParam.putParam(CipherStringsKt.decodeString(new byte[]{}, 157), XorStringDecoder.decodeString(new byte[]{},1));
            AdInitializer.getInstance().init(AdManager.getManager().getApplication(),splashParam.getAppId());
        } else if (TextUtils.equals(param.getAdType(), CipherStringsKt.decodeString(new byte[]{}, 253))) {
            splashAgent.loadSplash(param.getCodeId(), param, null);
        } else {
            msgAgent.loadMsg(param);
        }
    }

    private boolean isFirstSplash=true;
    /**
     * Builds an AdParam from six map entries, four from the arguments and two fixed, then either
     * defers it like the other overload or loads it. Unlike that overload, the immediate path
     * chooses by name, which must be non-null, while the deferred path in the init callback still
     * chooses by adType.
     */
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
                splashAgent.loadSplash(codeID, param,null);
            }else{
                // The message agent is created on demand if init() has not assigned it yet.
                if (msgAgent == null){
                    msgAgent = new  NativeAdManager();
                }
                msgAgent.loadMsg(param);
            }
        }
    }
}
