package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;

import com.vivo.ad.dialog.AdDialogInfo;
import com.vivo.ad.dialog.InterstitialAdDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * An interstitial of the position: loading asks the ad server for one ad (its picture preloaded), then the
 * listener gets {@code onAdReady} or the error; showing puts the loaded ad in an {@link InterstitialAdDialog},
 * whose show, clicks and close go to the listener.
 */
public class UnifiedVivoInterstitialAd {
    /** The dialog's ad type: a picture interstitial, without the slide interaction (type 1). */
    private static final int DIALOG_AD_TYPE = 0;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    AdModel adModel;
    private InterstitialAdDialog dialog;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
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

    public void showAd() {
        if (adModel == null) {
            return;
        }
        AdInfo info = adModel.getAdInfo();
        Bitmap bitmap = info.getMaterials().isEmpty() ? null
                : PageCache.getInstance().getBitmap(info.getMaterials().get(0).getUrl());
        dialog = new InterstitialAdDialog(activity, adModel, adModel.getAppInfo(),
                new AdDialogInfo(adModel, bitmap, null, null, adModel.getAdStyle(), info.getMaterialMode()),
                params.getPositionId(), (view, clickInfo) -> listener.onAdClick(), params, DIALOG_AD_TYPE);
        dialog.setOnShowListener(d -> listener.onAdShow());
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
    }

    /** Closes the shown ad's dialog. */
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
