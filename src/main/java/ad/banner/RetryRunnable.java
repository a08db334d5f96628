/*
 * Retries an ad by refreshing its parameters, unless the ad id is -1, in which case an invalid-ad
 * event is reported under the ad's code instead.
 */
package ad.banner;

import ads.host.AdParam;
import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class RetryRunnable implements Runnable {
    private final NativeExpressAdListener listener;

    public RetryRunnable(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 241), XorStringDecoder.decodeString(new byte[]{}, 114));
        // Any id other than -1 triggers a refresh, including zero and other negative values.
        if (listener.adParam.getAdId() != -1) {
            listener.adParam.refresh();
        } else {
            /**
             * 广告 id 为 -1 时上报，不再重试
             */
            AdParam.reportAdEvent(CipherStringsKt.decodeString(new byte[]{}, 36), AdParam.AdEvent.AD_INVALID, listener.adParam.getAdCode());
        }
    }
}
