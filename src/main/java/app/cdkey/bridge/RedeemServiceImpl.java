/*
 * redeem posts the key from a background thread and hands the server's answer to the main thread.
 * pendingKey ties the request, its timeout and the result together, so only the most recent key is
 * reported, and it is reported once, by whichever of the answer or the timeout comes first.
 */
package app.cdkey.bridge;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import org.greenrobot.eventbus.EventBus;

import app.assets.secure.MainHandler;
import app.cdkey.CodedArgs;
import app.net.callback.ResponseMarker;
import app.net.http.HttpHelper;
import app.net.http.HttpResult;
import app.settings.AppSettings;
import registry.events.PayEvents;

/**
 * Redeems CD keys at the server named by the {@code cdkey_url} setting. The answer (or a timeout) goes to
 * the game as {@code CodedArgs} 14: "1" or "0", the key, and the server's message.
 */
@ServiceImpl
public class RedeemServiceImpl implements PayEvents {
    private String pendingKey;

    @Override
    public void redeem(Context context, final String cdkey) {
        pendingKey = cdkey;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResult result = new HttpHelper().postString(AppSettings.getInstance().getText("cdkey_url"), cdkey);
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a reply whose key is no longer pending, because a newer redeem
                        // replaced it or its timeout already reported.
                        if (cdkey.equals(pendingKey)) {
                            onRedeemResult(result.getStatusCode() == 200, result.getBody());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void scheduleTimeout(int iterations, ResponseMarker marker) {
        // Captures the key pending now, so the timeout reports only if that same key is still
        // waiting. For example, 50 iterations gives 5000 ms.
        final String key = pendingKey;
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (key != null && key.equals(pendingKey)) {
                    onRedeemResult(false, "timeout");
                }
            }
        }, iterations * 100L);
    }

    @Override
    public void onRedeemResult(boolean success, String message) {
        String key = pendingKey;
        // Clearing the key before posting makes a later reply or timeout for it a no-op.
        pendingKey = null;
        EventBus.getDefault().post(new CodedArgs(14, success ? "1" : "0", key, message));
    }
}
