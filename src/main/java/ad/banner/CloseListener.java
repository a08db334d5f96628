/*
 * On ad dismissal, destroys the cached express view for this ad, drops it from the controller's
 * map, clears the controller's showing view, and restores the host container's size for
 * full-screen ads.
 */
package ad.banner;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.host.AdManager;
import ads.host.AdParam;
import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CloseListener implements AdParam.AdCloseListener {
    private final NativeExpressAdListener listener;

    public CloseListener(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewDismissed() {
        // Destroying happens before removal, and the removal still runs when no view was cached
        // for this id.
        VivoNativeExpressView cachedView = listener.controller.mNativeViews.get(listener.adParam.getAdId());
        if (cachedView != null) {
            cachedView.destroy();
        }
        listener.controller.mNativeViews.remove(listener.adParam.getAdId());
        listener.controller.showingView = null;
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 123), CipherStringsKt.decodeString(new byte[]{}, 145));
        // The container lookup can return null, and then both the log and the resize are skipped.
        final FrameLayout container = AdManager.getManager().getContainer(listener.adParam.getContainerId());
        if (container != null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 158), CipherStringsKt.decodeString(new byte[]{}, 174) + listener.adParam.getContainerId());
        }
        if (listener.adParam.isFullScreen() && container != null) {
            /**
             * 全屏广告关闭后重置容器尺寸
             */
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            // These two container ids only get a wrap-content height and keep their current width;
            // every other full-screen container is reset to match parent in both dimensions.
            if (listener.adParam.getContainerId().equals(CipherStringsKt.decodeString(new byte[]{}, 73)) || listener.adParam.getContainerId().equals(CipherStringsKt.decodeString(new byte[]{}, 42))) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Reassigning the params is what applies the new size to the container.
            container.setLayoutParams(params);
        }
    }
}
