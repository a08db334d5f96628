package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * A reward video of the position: loading asks the ad server for one (video) ad, then the listener gets
 * {@code onAdReady} or the error; showing plays the loaded ad in {@link RewardVideoActivity}.
 */
public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    AdModel adModel;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequestManager.getInstance().requestAdsOnMain(AdRequestManager.AD_TYPE_NATIVE, params.getPositionId(), 1,
                new AdListCallback() {
                    @Override
                    public void onSuccess(List<AdModel> adModels) {
                        adModel = adModels.get(0);
                        listener.onAdReady();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onAdFailed(new VivoAdError(code, msg));
                    }
                });
    }

    public void showAd(Activity from) {
        if (adModel != null) {
            RewardVideoActivity.start(from != null ? from : activity, adModel, listener);
        }
    }
}
