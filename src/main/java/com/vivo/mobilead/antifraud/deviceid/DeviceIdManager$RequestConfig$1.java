/*
 * A background task that completes a shared request configuration and then sends it. It asks the
 * configuration's id provider for an encoded id string and its app-info provider for a package
 * name, and stores both back into the configuration. It then builds an HTTP client from that
 * package name and the global option's app id and key, and submits the id bytes with the
 * configuration's callback. Any exception in these steps is swallowed.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.http.HttpRequest;
import com.vivo.mobilead.antifraud.http.SecurityHttpClient;
import com.vivo.mobilead.antifraud.thread.ThreadTask;

import app.crypto.strings.XorStringDecoder;
import app.crypto.strings.CipherStringsKt;

// Fills in the ids and package name of a request configuration and submits it.
public final class DeviceIdManager$RequestConfig$1 extends ThreadTask {
    /**
     * The configuration this task fills in and submits; it is shared with the creator, so the
     * fields set in run stay visible afterwards.
     */
    private DeviceIdManager.RequestConfig requestConfig;

    public DeviceIdManager$RequestConfig$1(DeviceIdManager.RequestConfig config, boolean sync, int priority,
            boolean delayed, long delayMillis, boolean repeating) {
        // Only the sync flag and priority reach the superclass; the delayed, delay and repeating
        // arguments are not forwarded, and fixed values are passed instead.
        super(sync, priority, false, 0L, false);
        this.requestConfig = config;
    }

    @Override
    public final void run() {
        try {
            // Each provider is optional: when one is absent, the matching field keeps whatever
            // value it already held.
            if (DeviceIdManager.RequestConfig.getIdProvider(this.requestConfig) != null) {
                DeviceIdManager.RequestConfig config = this.requestConfig;
                DeviceIdManager.RequestConfig.setDeviceId(config,
                        DeviceIdManager.RequestConfig.getIdProvider(config).getEncodedIds());
            }
            if (DeviceIdManager.RequestConfig.getAppInfoProvider(this.requestConfig) != null) {
                DeviceIdManager.RequestConfig config = this.requestConfig;
                DeviceIdManager.RequestConfig.setPackageName(config,
                        DeviceIdManager.RequestConfig.getAppInfoProvider(config).getPackageName());
            }
            SecurityHttpClient client = SecurityHttpClient.create(DeviceIdManager.RequestConfig.getPackageName(this.requestConfig), VivoAntiFraud.option.getAppId(), VivoAntiFraud.option.getAppKey());
            // The boolean handed to submit records whether the id string contains a decoded marker
            // substring.
            boolean contains = DeviceIdManager.RequestConfig.getDeviceId(this.requestConfig).contains(XorStringDecoder.decodeString(new byte[]{}, 203));
            new HttpRequest().withClient(client).submit(DeviceIdManager.RequestConfig.getDeviceId(this.requestConfig).getBytes(CipherStringsKt.decodeString(new byte[]{}, 160)), contains, null, this.requestConfig.callback);
        } catch (Exception ex) {
        }
    }
}
