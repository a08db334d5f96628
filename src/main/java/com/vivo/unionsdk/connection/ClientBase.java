package com.vivo.unionsdk.connection;

import android.content.Context;

/**
 * A session with the vivo service app. Its outcome goes to the {@link ConnectionCallback}: 0 connected,
 * 3 or 4 failed.
 */
public abstract class ClientBase {
    public interface ConnectionCallback {
        void onConnectResult(int state);
    }

    protected final Context context;
    protected final String clientName;
    protected int clientType;
    protected ConnectionCallback connectionCallback;

    protected ClientBase(Context context, String clientName, int clientType, ConnectionCallback connectionCallback) {
        this.context = context.getApplicationContext();
        this.clientName = clientName;
        this.clientType = clientType;
        this.connectionCallback = connectionCallback;
    }

    public abstract void start();

    /** The session is dropped: it reports nothing more. */
    public void release() {
        connectionCallback = null;
    }
}
