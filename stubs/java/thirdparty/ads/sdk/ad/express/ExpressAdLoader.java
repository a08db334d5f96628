// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry).
// The ad network cannot be reached here: a load answers, on the main thread, that the network has no ad.
package thirdparty.ads.sdk.ad.express;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import thirdparty.ads.sdk.ad.option.FeeInfo;
import thirdparty.ads.sdk.common.error.SdkError;

public class ExpressAdLoader {
    /** The network's "no ad" code. */
    public static final int NO_AD = 5004;

    public interface ExpressAdListener {
        void onADLoaded(List<SdkCore> ads);

        void onADClicked(SdkCore adItem);

        void onADLeftApplication(SdkCore adItem);

        void onADClosed(SdkCore adItem);

        void onADExposure(SdkCore adItem);

        void onRenderSuccess(SdkCore adItem);

        void onRenderFail(SdkCore adItem);

        void onNoAD(SdkError adError);
    }

    private final String posId;
    private final ExpressAdListener listener;

    public ExpressAdLoader(Context context, EventStore size, String posId, ExpressAdListener listener) {
        this(context, size, posId, listener, null);
    }

    public ExpressAdLoader(Context context, EventStore size, String posId, ExpressAdListener listener, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setFeeInfo(FeeInfo feeInfo) {
    }

    public void loadAds(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new SdkError(NO_AD, "no ad for " + posId));
            }
        });
    }
}
