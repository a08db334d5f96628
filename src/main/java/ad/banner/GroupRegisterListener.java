/*
 * Forwards a group-registration callback to the shared controller, registering the vivo express
 * view against the supplied view group only when the controller's last registered ad id differs
 * from this ad's id.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.ads.nativead.AdEvent;

import java.util.List;

public class GroupRegisterListener implements AdEvent.GroupRegisterCallback {
    private final NativeExpressAdListener listener;
    private final VivoNativeExpressView expressView;

    public GroupRegisterListener(NativeExpressAdListener listener, VivoNativeExpressView expressView) {
        this.listener = listener;
        this.expressView = expressView;
    }

    @Override
    public void registerAd(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams params) {
        /**
         * 解决重复注册问题
         */
        if (listener.controller.showAdId != listener.adParam.getAdId()) {
            listener.controller.showAdId = listener.adParam.getAdId();
            // No view binder is stored here; registration uses the callback's view group directly.
            listener.controller.register(expressView, viewGroup, listener.adParam);
        }
    }

}
