/*
 * Carries the values from ActivityInfoRegistry.init to the moment ClientCreator delivers a client.
 * onClientReady binds that client and the creator's init client into the registry. It then stores
 * the time since init started and records stability data with the result code. Finally it posts a
 * UiInitTask to the UI thread with an InitFinishedCallback that times the rest of initialisation.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ClientReadyCallback implements ClientCreator.ClientCallback {
    public final ActivityInfoRegistry registry;
    public final ClientCreator creator;
    public final StabilityRecorder.StabilityRecord stabilityRecord;
    public final long startTime;
    public final Context context;
    public final String appId;
    public final VivoConfigInfo configInfo;

    public ClientReadyCallback(ActivityInfoRegistry registry, ClientCreator creator, StabilityRecorder.StabilityRecord stabilityRecord, long startTime, Context context, String appId, VivoConfigInfo configInfo) {
        this.registry = registry;
        this.creator = creator;
        this.stabilityRecord = stabilityRecord;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.configInfo = configInfo;
    }

    @Override
    public void onClientReady(ISdkClient client, int code) {
        // client must be non-null, because its class loader is read before anything else.
        String clientReady = CipherStringsKt.decodeString(new byte[]{}, 233) + client.getClass().getClassLoader();
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 169), clientReady);

        registry.setBoundClient(client);
        registry.setInitClient(creator.getClient());
        // startTime was taken at the start of init, so this is the whole wait from init to ready.
        stabilityRecord.clientDuration = System.currentTimeMillis() - startTime;
        // Taken before StabilityRecorder.record, so initDuration also counts that call and the
        // switch to the UI thread.
        long uiInitStart = System.currentTimeMillis();

        StabilityRecorder.record(context, code, stabilityRecord);

        final InitFinishedCallback initCallback = new InitFinishedCallback(ClientReadyCallback.this, uiInitStart);
        ThreadUtils.runOnUiThread(new UiInitTask(ClientReadyCallback.this, initCallback));
    }
}
