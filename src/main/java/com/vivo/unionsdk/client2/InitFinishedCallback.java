/*
 * Runs when UI-thread initialisation ends. It notifies the callback set through setInitCallback,
 * if any, then fills initDuration and logs the record.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class InitFinishedCallback implements SdkInitCallback {
    public final ClientReadyCallback host;
    public final long initStart;

    public InitFinishedCallback(ClientReadyCallback host, long initStart) {
        this.host = host;
        this.initStart = initStart;
    }

    @Override
    public void onInitFinished() {
        if (host.registry.getInitCallback() != null) {
            host.registry.getInitCallback().onInitFinished();
        }

        // Set after the user callback returns, so it includes that callback's run time.
        host.stabilityRecord.initDuration = System.currentTimeMillis() - initStart;
        String statRecord = CipherStringsKt.decodeString(new byte[]{}, 40) + host.stabilityRecord;
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 90), statRecord);
    }
}
