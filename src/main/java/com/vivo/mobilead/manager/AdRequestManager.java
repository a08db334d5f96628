/*
 * Runs one ad request as a chain of callbacks. requestAds builds an AdListTask whose callback is a
 * preloading wrapper, and submits it to ThreadUtils2. The wrapper gives each returned ad an id and
 * preloads its icon and material addresses synchronously. Only then does it call the caller's
 * callback. requestAdsOnMain adds a further wrapper that moves both outcomes onto the main thread.
 */
package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.net.AdListTask;
import com.vivo.mobilead.net.AdPreloadTask;
import com.vivo.mobilead.net.LoadCallback;
import com.vivo.mobilead.util.broadcast.IdGenerator;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the ad server for ads of one position ({@link AdListTask}, off the main thread), gives each an id,
 * preloads their icon and materials into the material cache ({@link AdPreloadTask}), then hands the ads,
 * or the first failure, to the callback.
 */
public final class AdRequestManager {

    public static final int AD_TYPE_SPLASH = 2;

    public static final int AD_TYPE_NATIVE = 4;

    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once. The callback later gets either all ads or one failure: the server's own
     * code, 402121 for an empty list, or the first preload error.
     */
    public void requestAds(int adType, String positionId, int count, final AdListCallback callback) {
        AdListCallback preloading = new AdListCallback() {
            @Override
            public void onSuccess(List<AdModel> adModels) {
                if (adModels == null || adModels.isEmpty()) {
                    callback.onFailure(402121, "no ad");
                    return;
                }
                AdError error = null;
                for (AdModel adModel : adModels) {
                    IdGenerator.ensureId(adModel);
                    // Once an error is set, preload is not evaluated for later ads, but every ad
                    // still gets its id.
                    error = error != null ? error : preload(adModel);
                }
                if (error != null) {
                    callback.onFailure(error.getErrorCode(), error.getErrorMsg());
                } else {
                    callback.onSuccess(adModels);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
        // The request carries the SDK's app id and a freshly generated id, and asks for count ads
        // of adType at positionId.
        AdListTask task = new AdListTask(SdkManager.getInstance().getAppId(), null, adType, count, 1, 0, 0,
                IdGenerator.generateId(), null, null, preloading, 0, -1, positionId, null, 0, 0);
        ThreadUtils2.submitCallable(task);
    }

    /** As {@link #requestAds}, with the callback run on the main thread. */
    public void requestAdsOnMain(int adType, String positionId, int count, final AdListCallback callback) {
        requestAds(adType, positionId, count, new AdListCallback() {
            @Override
            public void onSuccess(final List<AdModel> adModels) {
                ThreadUtils2.runOnMain(() -> callback.onSuccess(adModels));
            }

            @Override
            public void onFailure(final int code, final String msg) {
                ThreadUtils2.runOnMain(() -> callback.onFailure(code, msg));
            }
        });
    }

    private AdError preload(AdModel adModel) {
        List<String> urls = new ArrayList<>();
        urls.add(adModel.getAdInfo().getIconUrl());
        for (AdMaterial material : adModel.getAdInfo().getMaterials()) {
            urls.add(material.getUrl());
        }
        // A one-slot array lets the anonymous callback record a failure that this method reads
        // after call returns.
        final AdError[] error = new AdError[1];
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                new AdPreloadTask(adModel.getId(), url, new LoadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(AdError adError) {
                        error[0] = adError;
                    }
                }).call();
            } catch (Exception e) {
                // An exception thrown by the task becomes error 402122 with its message, tied to
                // this ad's id; a null message becomes the text null.
                error[0] = new AdError(402122, String.valueOf(e.getMessage()), null, adModel.getId());
            }
            // The first failing address ends the preload, so later materials of this ad are not
            // fetched.
            if (error[0] != null) {
                return error[0];
            }
        }
        return null;
    }
}
