/*
 * Passes a content's view-registration request to the manager that loaded it, together with the
 * bound view, the click views, the layout params and the load listener's AdParam.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import app.ads.nativead.AdRegisterCallback;

public class NativeAdRegisterHandler implements AdRegisterCallback {

    public final NativeAdLoadListener listener;
    public final NativeAdContent content;

    public NativeAdRegisterHandler(NativeAdLoadListener listener, NativeAdContent content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public void registerAd(NativeAdViewBinder binder, List<View> clicks, FrameLayout.LayoutParams layoutParams) {
        // The binder's view is cast to ViewGroup, so a view of any other type throws here.
        listener.manager.registerView((ViewGroup) binder.getView(), clicks, listener.adParam, layoutParams, content);
    }
}
