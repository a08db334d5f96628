package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.utils.SafetyTask;

/**
 * On the UI thread once a client is ready: initialises it, plays it the calls queued meanwhile, and tells
 * the game that the SDK is initialised.
 */
public class UiInitTask extends SafetyTask {
    private final ClientReadyCallback host;
    private final InitFinishedCallback initCallback;

    public UiInitTask(ClientReadyCallback host, InitFinishedCallback initCallback) {
        this.host = host;
        this.initCallback = initCallback;
    }

    @Override
    public void doTask() {
        host.registry.initQueued(host.context, host.appId, host.configInfo);
        initCallback.onInitFinished();
    }
}
