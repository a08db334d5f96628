// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry):
// one loaded express ad, a view that the network renders. The stand-in loads none, so none is made
// (Java asks for the constructor all the same).
package thirdparty.ads.sdk.ad.express;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class SdkCore extends FrameLayout {
    SdkCore(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();
}
