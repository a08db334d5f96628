/*
 * Routes ad requests to one agent object per ad format by comparing the request's ad type string
 * against a fixed set of constants. Subclasses fill the public agent fields, and any field left
 * null makes the matching requests do nothing. loadAD holds loading back on MainHandler until the
 * init agent reports initialized and any configured delay has passed, then calls callAgent.
 * openAD, closeAD and clearTimeOutAd dispatch the same way, and an unmatched type is reported
 * through adParam.notifyError. The lifecycle and init hooks are no-ops by default, for subclasses
 * to override.
 */
package ads.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import ads.host.BannerAgent;
import ads.host.InitAgent;
import ads.host.InterstitialAgent;
import ads.host.MsgAgent;
import ads.host.RewardVideoAgent;
import ads.host.SplashAgent;
import app.ads.nativead.NativeAdContent;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;

/**
 * 广告适配类, 对外提供api
 */
public abstract class BaseAdAdapter {

     /**
      * Set during superclass field initialization, so an override of getLogTag runs before the
      * subclass's own fields are assigned and must not read them.
      */
     public String TAG = getLogTag();

    // 各类广告的代理对象
    public BannerAgent baseBannerAgent;
    /**
     * Serves several distinct ad types, each through a different method (requestAd, fetchAd,
     * prepareAd, loadAd, reloadAd), chosen in callAgent.
     */
    public MsgAgent baseMsgAgent;
    public InterstitialAgent baseInterstitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;
    /**
     * When null, loading is never held back for initialization; when set, its initialized flag
     * gates loadAD.
     */
    public InitAgent baseInitAgent;

    // 拉广告延时秒数
    private int delayLoadAdTime = 0;

    
    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    /**
     * 拉取广告
     */
    public void loadAD(final AdParam adParam) {
        // adParam and its ad type must be non-null, because the type string's equals is called
        // directly in callAgent.
        LogHelper.logDebug(TAG, CipherStringsKt.decodeString(new byte[]{}, 134) + adParam.getAdType());
        final String adType = adParam.getAdType();

        // 已初始化(或没有初始化代理)且没有延时设置时直接加载
        if ((baseInitAgent == null || baseInitAgent.initialized) && delayLoadAdTime == 0) {
            callAgent(adType, adParam);
        } else {// 延时加载
            // Reached when the init agent is still uninitialized or when a nonzero load delay is
            // configured.
            LogHelper.logDebug(TAG, adParam.getDisplayName() + CipherStringsKt.decodeString(new byte[]{}, 99) + adParam.getAdType());
            // Re-enters loadAD rather than callAgent, so both the init state and the delay are
            // checked again on the next pass.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadAD(adParam);
                }
            };
            // 尚未初始化完成时2秒后重试
            if (baseInitAgent != null && !baseInitAgent.initialized) {
                // Polls every 2000 ms for as long as initialized stays false. Once it turns true,
                // a nonzero delay still adds its own wait through the else branch on the next
                // pass.
                MainHandler.postDelayed(runnable, 2000);
            } else {
               // 按设置的延时秒数加载
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dispatches after delayLoadAdTime seconds with no further init check. For
                        // example, a delay of 3 posts this after 3 * 1000 = 3000 ms.
                        callAgent(adType, adParam);
                    }
                }, delayLoadAdTime * 1000);
            }
        }
    }

    public void loadAdSource(ConfigStore configStore) {
        // Starts ad source loading only when an init agent exists and has not finished
        // initializing, so an agent that is already initialized is not loaded twice.
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.loadAdSource(configStore, new InitAgent.InitCallback() {
            });
        }
    }

    /**
     * 按广告类型交给对应的代理加载
     */
    private void callAgent(String adType, AdParam adParam) {
        // Each branch maps one type string to one agent call, and the first match wins. A matching
        // type whose agent is null is dropped silently, with no error callback.
        if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 78))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.requestAd(adParam);
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 226))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadAd(adParam);
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 49))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.loadAd(adParam);
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 134))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.loadAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 223))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.fetchAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 217))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.prepareAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 106))
                || adType.equals(CipherStringsKt.decodeString(new byte[]{}, 64))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 149))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 203))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.reloadAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 111))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.loadSecondaryAd(adParam);
            }
        } else {
            // Only types outside every branch above reach this error callback.
            adParam.notifyError("", XorStringDecoder.decodeString(new byte[]{}, 196));
        }

    }

    /**
     * 广告加载/展示, 二合一接口
     */
    public void loadAndShowAD(AdParam adParam) {
        // In this base class the combined call returns without doing anything, so it has effect
        // only when a subclass overrides it.
        return;
    }

    /**
     * 打开广告
     */
    public void openAD(AdParam adParam, AdViewHost adViewHost) {
        LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 253) + adParam.getAdType());
        String adType = adParam.getAdType();

        // This type is accepted but does nothing: no agent is called and no error is reported.
        if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 69))) {
            // 该类型无需处理
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 74))) {
            if (baseBannerAgent != null) {
                // Only the banner and splash agents receive adViewHost; interstitial and reward
                // video show calls take just the parameters.
                baseBannerAgent.showAd(adParam, adViewHost);
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 57))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.showAd(adParam);
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 102))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.showAd(adParam, adViewHost);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 8))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.showAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 31))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.showSecondaryAd(adParam);
            }
        } else {
            // Types that match no branch here are reported as errors, including types that
            // callAgent does accept.
            adParam.notifyError("", CipherStringsKt.decodeString(new byte[]{}, 24));
        }

    }

    /**
     * 获取原生广告的数据
     */
    public NativeAdContent getNativeAd(AdParam adParam) {
        // By default no native content is available, so callers must handle null unless a subclass
        // overrides this.
        return null;
    }

    /**
     * 检查广告
     */
    public abstract void checkAD(AdParam adParam);

    /**
     * 清除超时的广告
     */
    public void clearTimeOutAd(AdParam adParam) {
        LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 112) + adParam.getAdType());
        String adType = adParam.getAdType();
        // Eight separate type strings all route to the msg agent's timeout cleanup.
        if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 206))
                || adType.equals(XorStringDecoder.decodeString(new byte[]{}, 94))
                || adType.equals(XorStringDecoder.decodeString(new byte[]{}, 190))
                || adType.equals(XorStringDecoder.decodeString(new byte[]{}, 243))
                || adType.equals(CipherStringsKt.decodeString(new byte[]{}, 71))
                || adType.equals(CipherStringsKt.decodeString(new byte[]{}, 68))
                || adType.equals(XorStringDecoder.decodeString(new byte[]{}, 72))
                || adType.equals(CipherStringsKt.decodeString(new byte[]{}, 34))) {
            if (baseMsgAgent == null) {
                // A missing agent ends the call quietly; only an unknown type produces an error
                // callback.
                return;
            }
            // Each cleanup call passes the ad key rather than the whole parameter object.
            baseMsgAgent.clearTimeOutAd(adParam.getAdKey());
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 24))) {
            if (baseBannerAgent == null) {
                return;
            }
            baseBannerAgent.clearTimeOutAd(adParam.getAdKey());
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 136))
                || adType.equals(CipherStringsKt.decodeString(new byte[]{}, 75))) {
            if (baseInterstitialAgent == null) {
                return;
            }
            baseInterstitialAgent.clearTimeOutAd(adParam.getAdKey());
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 50))) {
            if (baseSplashAgent == null) {
                return;
            }
            baseSplashAgent.clearTimeOutAd(adParam.getAdKey());
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 126))) {
            if (baseRewardVideoAgent == null) {
                return;
            }
            baseRewardVideoAgent.clearTimeOutAd(adParam.getAdKey());
        } else {
            adParam.notifyError("", CipherStringsKt.decodeString(new byte[]{}, 163));
        }
    }

    /**
     * 关闭广告
     */
    public void closeAD(AdParam adParam) {
        LogHelper.logDebug(TAG, XorStringDecoder.decodeString(new byte[]{}, 197) + adParam.getAdType());
        String adType = adParam.getAdType();

        if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 225))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.closeAd(adParam);
            }
        } else if (adType.equals(XorStringDecoder.decodeString(new byte[]{}, 206))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.closeAd(adParam);
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 26))) {
            if (baseSplashAgent != null) {
                // The splash agent's close takes no arguments, so it does not depend on which
                // request asked for it.
                baseSplashAgent.closeAd();
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 188))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeAd(adParam);
            }
        } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 39))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.closeSecondaryAd(adParam);
            }
        } else {
            // An unmatched type is reported here as well, while a null agent for a known type is
            // ignored.
            adParam.notifyError("", XorStringDecoder.decodeString(new byte[]{}, 154));
        }
    }

    /**
     * 打开splash
     */
    public void openSplash(String sdkId, String appId, String positionId, String sspId) {
        if (baseSplashAgent != null) {
            // Hands the current init agent to the splash agent before opening, so the splash sees
            // the same init state as loadAD. Setting it after the openSplash call would be too
            // late for that call.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.openSplash(sdkId, appId, positionId, sspId);
        } else {
            // With no splash agent, the request is only logged, along with a stack trace, and
            // nothing is opened.
            LogHelper.logWithStack(TAG, XorStringDecoder.decodeString(new byte[]{}, 91));
        }
    }

    /**
     * 生命周期回调
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        // The default reports false; subclasses override it to change the result.
        return false;
    }

    /**
     * 初始化
     */
    public boolean init(Activity activity) {
        // The default reports success without doing any work.
        return true;
    }

    public void applicationOnCreate(final Application application) {

    }

    public void applicationAttachBaseContext(final Application application, final Context base) {

    }


    public abstract String getName();

    /**
     * Value in seconds; 0, the initial value, lets loadAD dispatch at once when initialization
     * allows it.
     */
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // Read on every loadAD pass, so a change applies to later requests and to retries that are
        // still pending.
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
