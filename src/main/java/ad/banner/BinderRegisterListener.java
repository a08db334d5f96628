/*
 * Bridges a native-ad view binder's registration callback to the shared controller, so the vivo
 * express view is registered against the binder's view only when the controller's last registered
 * ad id differs from this ad's id.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads.nativead.AdRegisterCallback;
import app.ads.nativead.NativeAdViewBinder;

import java.util.List;

public class BinderRegisterListener implements AdRegisterCallback {
    private final NativeExpressAdListener listener;
    private final VivoNativeExpressView expressView;

    public BinderRegisterListener(NativeExpressAdListener listener, VivoNativeExpressView expressView) {
        this.listener = listener;
        this.expressView = expressView;
    }

    @Override
    public void registerAd(NativeAdViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        // The binder is stored on the controller on every call, even when the registration below
        // is skipped because this ad id was already registered.
        listener.controller.mViewBinder = viewBinder;
        /**
         * 解决重复注册问题
         */
        if (listener.controller.showAdId != listener.adParam.getAdId()) {
            listener.controller.showAdId = listener.adParam.getAdId();
            listener.controller.register(expressView, (ViewGroup) viewBinder.getView(), listener.adParam);
        }
    }

}
