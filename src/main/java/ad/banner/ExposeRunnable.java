/*
 * Runs deferred exposure handling for a vivo express ad. It first checks that the app is in front
 * and the ad is still showing, then asks the exposure tracker whether this impression counts. If
 * it does, the ad is marked exposed and a view is registered for tracking. That view is the
 * supplied exposure view when one is given; otherwise it is taken from the express view's child
 * hierarchy.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.sdk.report.EventStore;
import ad.view.helper.AdViewHelper;
import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import registry.ServiceRegistry;

public class ExposeRunnable implements Runnable {
    private final NativeExpressAdListener listener;
    private final String adType;
    private final View exposeView; //曝光 view
    private final VivoNativeExpressView expressView;

    public ExposeRunnable(NativeExpressAdListener listener, String adType, View exposeView, VivoNativeExpressView expressView) {
        this.listener = listener;
        this.adType = adType;
        this.exposeView = exposeView;
        this.expressView = expressView;
    }

    @Override
    public void run() {
        // The download-type flag comes from the ad code and the shared extra params, and it is
        // worked out and logged before the checks, so it is logged even when the run stops early.
        boolean isDownloadType = listener.controller.getIsDownloadType(listener.adParam.getAdCode(), EventStore.extraParams);
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 61), XorStringDecoder.decodeString(new byte[]{}, 201) + isDownloadType);
        // If either check fails, the run ends without recording any exposure.
        if (!AdViewHelper.isAppInFront(listener.adParam, adType)) return;
        if (!AdViewHelper.isAdShowing(listener.adParam, adType)) return;
        // The tracker's boolean gates everything after it: false means no marking and no view
        // registration.
        if (ServiceRegistry.ExposureTracker.trackExposure(listener.adParam.getAdPosition(), listener.adParam.getContainerId(), listener.adParam.isFullScreen(), isDownloadType, false)) {
            try {
                // The ad is marked exposed before any view is registered, so a failure in the
                // hierarchy walk below still leaves it marked.
                listener.adParam.markExposed(true);
                if (exposeView != null) {
                    ServiceRegistry.ExposureTracker.trackView(exposeView, listener.adParam.getAdId(), listener.adParam.getAdPosition(), listener.adParam.getContainerId());
                } else {
                    /**
                     * 未传入曝光 view 时，从 vivo banner 的视图层级中取 view 注册
                     */
                    ViewGroup rootView = (ViewGroup) expressView.getChildAt(0);
                    ViewGroup createView = (ViewGroup) rootView.getChildAt(0);
                    // With a LinearLayout at index 2 the express view's first child is tracked;
                    // any other view at index 2 is tracked directly.
                    if (createView.getChildAt(2) instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) createView.getChildAt(2);
                        if (linearLayout == null) {
                            ServiceRegistry.ExposureTracker.trackView(createView.getChildAt(0), listener.adParam.getAdId(), listener.adParam.getAdPosition(), listener.adParam.getContainerId());
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 46), CipherStringsKt.decodeString(new byte[]{}, 14));
                        } else {
                            ServiceRegistry.ExposureTracker.trackView(expressView.getChildAt(0), listener.adParam.getAdId(), listener.adParam.getAdPosition(), listener.adParam.getContainerId());
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 135), CipherStringsKt.decodeString(new byte[]{}, 89));
                        }
                    } else {
                        ServiceRegistry.ExposureTracker.trackView(createView.getChildAt(2), listener.adParam.getAdId(), listener.adParam.getAdPosition(), listener.adParam.getContainerId());
                        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 111), XorStringDecoder.decodeString(new byte[]{}, 157));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
