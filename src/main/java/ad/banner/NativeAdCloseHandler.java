/*
 * Runs when the shown native ad is dismissed: it drops that ad's cached view and content from the
 * manager and asks the manager to release its video, discarding any error thrown.
 */
package ad.banner;

import ads.host.AdParam;

public class NativeAdCloseHandler implements AdParam.AdCloseListener {

    public final NativeAdLoadListener listener;

    public NativeAdCloseHandler(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewDismissed() {
        try {
            // Both arrays are keyed by this request's id, so only this ad's entries are removed.
            listener.manager.mNativeViews.remove(listener.adParam.getId());
            listener.manager.mNativeBeans.remove(listener.adParam.getId());
            listener.manager.closeMsg(listener.adParam);
        } catch (Throwable ignore) {
        }
    }
}
