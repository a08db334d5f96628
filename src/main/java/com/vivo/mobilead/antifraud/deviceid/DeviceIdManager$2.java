package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder$1;

/**
 * Answers a device id request: the id the server already issued, unless a refresh is asked; else the
 * callback waits for the server's answer to a new request.
 */
public final class DeviceIdManager$2 implements Runnable {

    private final DeviceIdManager manager;

    private final boolean refresh;

    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdManager$2(DeviceIdManager manager, boolean refresh, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!refresh && !TextUtils.isEmpty(ContextHolder$1.cachedId)) {
            callback.onSuccess(manager.getDeviceId());
            return;
        }
        VivoAntiFraud.setServerIdCallback(callback);
        DeviceIdManager.RequestConfig config = DeviceIdManager.getRequestConfig(manager);
        new DeviceIdManager$RequestConfig$1(config, true, config.priority, false, 0L, false).execute();
    }
}
