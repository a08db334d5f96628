/*
 * A lazily created single instance passes CD-key redemption and its result on to the PayEvents
 * holder kept in ServiceRegistry.timerHolder. When no holder is registered, redeem logs a warning
 * instead. After each redeem it asks the holder to schedule a timeout of timeoutIterations with an
 * empty ResponseMarker.
 */
package app.cdkey;

import android.content.Context;

import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.net.callback.ResponseMarker;
import registry.ServiceRegistry;
import registry.events.PayEvents;

public class CdkeyController {

    public static CdkeyController instance;
    /**
     * Passed unchanged to scheduleTimeout on each redeem, so a new value set before redeem applies
     * to that call.
     */
    public int timeoutIterations = 100;
    public String message = null;

    public CdkeyController() {
        XorStringDecoder.decodeString(new byte[]{}, 225);
    }

    public static CdkeyController getInstance() {
        if (instance == null) {
            instance = new CdkeyController();
        }
        return instance;
    }

    public void redeem(Context context, String cdkey) {
        PayEvents holder = ServiceRegistry.timerHolder;
        if (holder != null) {
            holder.redeem(context, cdkey);
            ServiceRegistry.timerHolder.scheduleTimeout(timeoutIterations, new ResponseMarker() {});
        } else {
            LogHelper.logWarn(XorStringDecoder.decodeString(new byte[]{}, 85), CipherStringsKt.decodeString(new byte[]{}, 129));
        }
    }

    /**
     * Dropped without a log when no holder is registered, unlike redeem.
     */
    public void onRedeemResult(boolean success, String message) {
        PayEvents holder = ServiceRegistry.timerHolder;
        if (holder != null) {
            holder.onRedeemResult(success, message);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setRedeemCallback(RedeemCallback callback) {
    }

    public interface RedeemCallback {
    }
}
