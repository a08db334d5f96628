// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry):
// one loaded express ad, a view that the network renders.
package thirdparty.ads.sdk.ad.express;

import android.content.Context;
import android.widget.FrameLayout;

public class SdkCore extends FrameLayout {
    private final ExpressAdLoader.ExpressAdListener listener;

    SdkCore(Context context, ExpressAdLoader.ExpressAdListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
