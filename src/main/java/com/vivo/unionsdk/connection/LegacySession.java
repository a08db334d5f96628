package com.vivo.unionsdk.connection;

import android.content.Context;

/**
 * The session when the service app is missing or older than the command protocol: nothing can be
 * connected, so it reports failure (4 missing, 3 too old) and the SDK works without the service app.
 */
public class LegacySession extends ClientBase {
    private final int serviceVersion;

    public LegacySession(Context context, String clientName, int clientType, int serviceVersion, ConnectionCallback connectionCallback) {
        super(context, clientName, clientType, connectionCallback);
        this.serviceVersion = serviceVersion;
    }

    @Override
    public void start() {
        if (connectionCallback != null) {
            connectionCallback.onConnectResult(serviceVersion < 0 ? 4 : 3);
        }
    }
}
