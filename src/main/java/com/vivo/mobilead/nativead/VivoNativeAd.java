/*
 * Asks AdRequestManager for native ads of the position named in params. Each returned AdModel is
 * wrapped in a NativeResponse tied to the listener. Either the list or an AdError is then posted
 * to the listener through ThreadUtils2.runOnMain.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad of one position: loading asks the ad server, preloads the ad's images and hands the
 * {@link NativeResponse}s, or the error, to the listener on the main thread.
 */
public class VivoNativeAd {

    private final NativeAdParams params;

    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // The argument 1 is passed as the number of ads to request. Both result paths go through
        // runOnMain, so the listener is called on the main thread whichever thread the callback
        // comes in on.
        AdRequestManager.getInstance().requestAds(AdRequestManager.AD_TYPE_NATIVE, params.getPositionId(), 1,
                new AdListCallback() {
                    @Override
                    public void onSuccess(List<AdModel> adModels) {
                        // The list is built before the hop, so the main thread only delivers it;
                        // an empty adModels leads to onADLoaded with an empty list, not onNoAD.
                        final List<NativeResponse> responses = new ArrayList<>();
                        for (AdModel adModel : adModels) {
                            responses.add(new NativeResponse(adModel, listener));
                        }
                        ThreadUtils2.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                listener.onADLoaded(responses);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int code, final String msg) {
                        ThreadUtils2.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // The failure's code and message pass through unchanged, and null
                                // fills AdError's last two arguments.
                                listener.onNoAD(new AdError(code, msg, null, null));
                            }
                        });
                    }
                });
    }
}
