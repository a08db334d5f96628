package ad.banner;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ads.host.AdParam;
import ads.host.AdViewHost;
import app.analytics.SdkManager;

/**
 * vivo reward videos: loaded through the ad SDK's reward video ({@link UnifiedVivoRewardVideoAd}) of the
 * position's code and played, once loaded, in its own screen; the ad's events go to the request, whose
 * result counts as a full view once the reward is earned. While one shows, the back key does not leave it.
 */
public class RewardVideoController {
    final SparseArray<UnifiedVivoRewardVideoAd> videos = new SparseArray<>();
    private AdParam showing;

    public void loadVideo(final AdParam adParam) {
        UnifiedVivoRewardVideoAd video = new UnifiedVivoRewardVideoAd(SdkManager.getSharedInstance().getTopActivity(),
                new AdParams.Builder(adParam.getCodeId()).build(), new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        adParam.onReady();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        videos.remove(adParam.getId());
                        adParam.onFailed("load", "", String.valueOf(error.getCode()), error.getMsg());
                    }

                    @Override
                    public void onAdShow() {
                        adParam.onShow();
                    }

                    @Override
                    public void onAdClick() {
                        adParam.onClick();
                    }

                    @Override
                    public void onRewardVerify() {
                        adParam.markExposed(true);
                    }

                    @Override
                    public void onAdClose() {
                        closeVideo(adParam);
                        adParam.onFinish();
                        adParam.release();
                    }
                });
        videos.put(adParam.getId(), video);
        video.loadAd();
    }

    public void openVideo(AdParam adParam, AdViewHost host) {
        UnifiedVivoRewardVideoAd video = videos.get(adParam.getId());
        if (video == null) {
            adParam.onFailed("show", "", "", "not loaded");
        } else {
            showing = adParam;
            video.showAd(host != null ? host.getActivity() : null);
        }
    }

    public void closeVideo(AdParam adParam) {
        showing = null;
        videos.remove(adParam.getId());
    }

    public void clearTimeOutAd(AdParam adParam) {
        videos.remove(adParam.getId());
    }

    public boolean onBackPressed() {
        return showing != null;
    }

    /** The video's screen pauses and resumes it itself. */
    public void onPause() {
    }

    public void onResume() {
    }
}
