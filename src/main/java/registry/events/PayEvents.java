package registry.events;

import android.content.Context;

import app.net.callback.ResponseMarker;

/** The CD-key redemption service ({@code registry.ServiceRegistry.timerHolder}). */
public interface PayEvents {
    /** Sends {@code cdkey} to be redeemed; the answer comes to {@link #onRedeemResult}. */
    void redeem(Context context, String cdkey);

    /** Gives up on the pending redemption after {@code iterations} tenths of a second. */
    void scheduleTimeout(int iterations, ResponseMarker marker);

    /** The redemption's answer, handed on to the game. */
    void onRedeemResult(boolean success, String message);
}
