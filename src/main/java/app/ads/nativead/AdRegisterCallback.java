package app.ads.nativead;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** Registers a native ad's view, bound through a binder, as its click and exposure area. */
public interface AdRegisterCallback {
    void registerAd(NativeAdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
}
