package ads.host;

import app.ads.nativead2.NativeAdController;

/**
 * The one native-ad controller of the app ({@link NativeAdController}): shows a request's loaded native ad
 * in the view its type takes, and finds or closes it by request id.
 */
public class NativeAdProxy {
    private static final NativeAdProxy INSTANCE = new NativeAdProxy();

    private final NativeAdController controller = new NativeAdController();

    public static NativeAdProxy getInstance() {
        return INSTANCE;
    }

    /** Shows the loaded native ad of a request; false when no view takes it. */
    public boolean show(AdParam param, AdViewHost host) {
        controller.putNativeData(param.getId(), AdManager.getManager().getNativeContent(param));
        return controller.dispatchNativeAd(param, host);
    }

    public Object getNativeData(int id) {
        return controller.getNativeDataById(id);
    }

    public void closeById(int id) {
        controller.closeNativeAdById(id);
    }
}
