package com.vivo.mobilead.rom;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.IdUtil;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Looks the OAID up off the main thread in the system id provider and hands it to the callback.
 */
public final class IdCallbackRegistry {

    private IdCallbackRegistry() {
    }

    public static void register(final Context context, final IdCallback callback) {
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                String oaid = IdUtil.getOaid(context);
                if (TextUtils.isEmpty(oaid)) {
                    callback.onError(new IllegalStateException("no OAID on this device"));
                } else {
                    callback.onIdReceived(oaid);
                }
            }
        });
    }
}
