/*
 * Binds the host app to an external plugin service over AIDL and relays the plugin's results back
 * into the SDK. start and bindWithRetry launch a plugin activity where needed and request the
 * bind, giving up with a failure result once retryCount reaches 3. On connect, plugins below
 * version 600 get separate account and pay callbacks, and newer ones get one command client plus a
 * death token. Remote callbacks arrive on binder threads and are reposted to mainHandler before
 * touching PluginRegistry or ErrorReporter. A disconnect sets reconnecting, so the next connect
 * replays login state and the pending command instead of reporting a fresh connect.
 */
package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 插件版客户端
 */
public class PluginClient extends ClientBase {

    /**
     * Null before the first connect and again after a disconnect; callers of getExecuteService
     * must expect that.
     */
    private ExecuteServiceAIDL executeService;
    private Handler mainHandler;
    /**
     * Set only after launchPluginActivity starts the activity without throwing, so a failed launch
     * is tried again on each retry; reset after every bind outcome in bindWithRetry.
     */
    private boolean activityStarted = false;
    private int pluginVersion = 0;
    /**
     * Counts bind attempts made by bindWithRetry; shared with the delayed bind in start, which
     * only reads it.
     */
    private int retryCount;
    /**
     * 是否正在重连中
     */
    private boolean reconnecting = false;
    /**
     * Holds a single command; a later sendCommand overwrites it, and it is sent only on a
     * connection that follows a disconnect.
     */
    private BaseCommand pendingCommand = null;

    public PluginClient(Context context, String clientName, int clientType, int pluginVersion, ConnectionCallback connectionCallback) {
        super(context, clientName, clientType, connectionCallback);
        this.pluginVersion = pluginVersion;
        mainHandler = new Handler(context.getMainLooper());
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            executeService = ExecuteServiceAIDL.Stub.asInterface(iBinder);
            try {
                // Same threshold as isVeryLegacyPlugin: version 599 takes the callback
                // registration, 600 and above the client registration.
                if (getPluginVersion() < 600) {
                    executeService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack,
                            context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    executeService.registerClient(clientCallback, context.getPackageName(), clientName, clientType, 4771);
                    // The fresh Binder is handed to the service as a token for this package's
                    // process.
                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // The early return below skips resetting reconnecting, so a reconnect still in
                // progress is treated as one on the next successful connect.
                LOG.e(XorStringDecoder.decode(new byte[]{}, 227), CipherStringsKt.decode(new byte[]{}, 240) + activityStarted + XorStringDecoder.decode(new byte[]{}, 164) + retryCount);
                bindWithRetry();
                e.printStackTrace();
                return;
            }

            LOG.i(CipherStringsKt.decode(new byte[]{}, 53), XorStringDecoder.decode(new byte[]{}, 225) + reconnecting);
            // A first connection only reports success; a reconnection instead restores state on
            // the service side and reports nothing to connectionCallback.
            if (!reconnecting) {
                connectionCallback.onConnectResult(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // If the registry holds cached login data for this package, it is replayed so the
                // service gets the logged-in account back.
                PayParams params = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
                if (params != null) {
                    LOG.d(XorStringDecoder.decode(new byte[]{}, 183), XorStringDecoder.decode(new byte[]{}, 207) + params.getPackageName());
                    RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
                    cmd.setCommandParams(params);
                    // For a cached entry tied to an order, the entry found under its cache key is
                    // attached as the parent so both reach the service together.
                    if (params.hasOrderNo()) {
                        PayParams parentParams = PluginRegistry.getInstance().getPluginByKey(params.getCacheKey());
                        if (parentParams != null) {
                            LOG.d(XorStringDecoder.decode(new byte[]{}, 179), CipherStringsKt.decode(new byte[]{}, 223) + parentParams.getPackageName());
                            cmd.addParentParam(parentParams);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    // Cleared after sending so the same command is not replayed on a later
                    // reconnect.
                    pendingCommand = null;
                }
            }
            reconnecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 205), CipherStringsKt.decode(new byte[]{}, 31) + componentName);
            executeService = null;
            // Marks the next onServiceConnected as a reconnection.
            reconnecting = true;
            ErrorReporter.getInstance().onPluginDisconnected();
        }
    };

    /**
     * Used by plugins of version 600 and above; every server command arrives as an id plus a JSON
     * string and is handed to CommandClient.
     */
    private IClient clientCallback = new IClient.Stub() {
        @Override
        public void doCommandCallback(int commandId, String json) throws RemoteException {
            CommandClient.getInstance().onReceiveServerCommand(commandId, json, true);
        }
    };

    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(String accountName, String openId, String token) throws RemoteException {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 170), XorStringDecoder.decode(new byte[]{}, 115));
            // The account data is built on the binder thread but registered on the main thread, so
            // registry and reporter calls stay on one thread.
            final PayParams person = new PayParams();
            person.setAccountName(accountName);
            person.setOpenId(openId);
            person.setToken(token);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), person, null);
                    ErrorReporter.getInstance().onAccountLogin(person);
                }
            });
        }

        @Override
        public void loginCancel() throws RemoteException {
            LOG.i(CipherStringsKt.decode(new byte[]{}, 162), CipherStringsKt.decode(new byte[]{}, 163));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorReporter.getInstance().onLoginCancelled(XorStringDecoder.decode(new byte[]{}, 149));
                }
            });
        }

        @Override
        public void updateCancel() throws RemoteException {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 100), XorStringDecoder.decode(new byte[]{}, 32));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reported through the same login-cancel path as loginCancel, told apart only
                    // by the string argument.
                    ErrorReporter.getInstance().onLoginCancelled(XorStringDecoder.decode(new byte[]{}, 103));
                }
            });
        }
    };

    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String orderNumber, final boolean success, final String failedMsg, final String vivoSignMsg, final String vivoSign) throws RemoteException {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 239), CipherStringsKt.decode(new byte[]{}, 111) + orderNumber + XorStringDecoder.decode(new byte[]{}, 64) + failedMsg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the transaction number is filled in; the sign values received are not
                    // carried into the result.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(orderNumber).build();
                    if (success) {
                        ErrorReporter.getInstance().notifyOrderResult(resultInfo, false);
                    } else {
                        // The comparison is made on the decoded string, so a null failedMsg falls
                        // through to the branch that passes failedMsg as the code.
                        if (CipherStringsKt.decode(new byte[]{}, 154).equals(failedMsg)) {
                            ErrorReporter.getInstance().notifyOrderFailed(resultInfo, false, false);
                        } else {
                            ErrorReporter.getInstance().notifyOrderResultWithCode(resultInfo, failedMsg, false);
                        }

                    }
                }
            });
        }

        @Override
        public void rechargeResult(String accountName, final boolean success, final String failedMsg, final String vivoSignMsg, final String vivoSign) throws RemoteException {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 234), XorStringDecoder.decode(new byte[]{}, 141) + failedMsg);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // Recharge results carry no order number, so null is reported in place of
                        // an order result.
                        ErrorReporter.getInstance().notifyOrderResult(null, false);
                    } else {
                        if (CipherStringsKt.decode(new byte[]{}, 167).equals(failedMsg)) {
                            ErrorReporter.getInstance().notifyOrderFailed(null, false, false);
                        } else {
                            ErrorReporter.getInstance().notifyOrderResultWithCode(null, failedMsg, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Same dispatch as payResult in payCallBack, registered as a separate callback for plugins
     * below version 600.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String orderNumber, final boolean success, final String failedMsg, final String vivoSignMsg, final String vivoSign) throws RemoteException {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 50), XorStringDecoder.decode(new byte[]{}, 67) + orderNumber + XorStringDecoder.decode(new byte[]{}, 176) + failedMsg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(orderNumber).build();
                    if (success) {
                        ErrorReporter.getInstance().notifyOrderResult(resultInfo, false);
                    } else {
                        if (XorStringDecoder.decode(new byte[]{}, 174).equals(failedMsg)) {
                            ErrorReporter.getInstance().notifyOrderFailed(resultInfo, false, false);
                        } else {
                            ErrorReporter.getInstance().notifyOrderResultWithCode(resultInfo, failedMsg, false);
                        }
                    }
                }
            });
        }
    };

    private boolean bindPluginService() {
        Intent intent = new Intent(CipherStringsKt.decode(new byte[]{}, 61));
        intent.setPackage(XorStringDecoder.decode(new byte[]{}, 103));
        ComponentName cn = new ComponentName(CipherStringsKt.decode(new byte[]{}, 206), CipherStringsKt.decode(new byte[]{}, 44));
        intent.setComponent(cn);
        // BIND_AUTO_CREATE starts the service if it is not running; a false return means the bind
        // request was refused and no connection callback will follow.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 启动插件 Activity
     */
    private void launchPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(CipherStringsKt.decode(new byte[]{}, 3),
                    XorStringDecoder.decode(new byte[]{}, 136)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityStarted = true;
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 96), CipherStringsKt.decode(new byte[]{}, 154));
        }
    }

    /**
     * Recursive: with retryCount starting at 0, it binds at counts 1, 2 and 3, then reports result
     * 3 through connectionCallback and resets its state for the next call.
     */
    private void bindWithRetry() {
        if (!activityStarted) {
            launchPluginActivity();
        }
        // Incremented before binding so the limit check below counts the attempt just made.
        retryCount++;
        boolean isBound = bindPluginService();
        if (isBound) {
            // A successful request resets state; the actual connection and its result come later
            // through serviceConnection.
            activityStarted = false;
            retryCount = 0;
        } else {
            if (retryCount < 3) {
                bindWithRetry();
            } else {
                activityStarted = false;
                retryCount = 0;
                if (connectionCallback != null) {
                    connectionCallback.onConnectResult(3);
                }
            }
        }
    }

    @Override
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // Devices for which Helpers.isVivoMobile returns false get the plugin activity launched
        // before the bind.
        if (!Helpers.isVivoMobile()) {
            launchPluginActivity();
        }

        // The first bind runs 100 ms later on the main looper; a failure there starts
        // bindWithRetry unless retries are already used up.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isBound = bindPluginService();
                String msg = CipherStringsKt.decode(new byte[]{}, 125) + getPluginVersion() + CipherStringsKt.decode(new byte[]{}, 163) + isBound;
                LOG.i(XorStringDecoder.decode(new byte[]{}, 42), msg);
                if (!isBound && retryCount < 3) {
                    bindWithRetry();
                }
            }
        }, 100);
    }


    public int getPluginVersion() {
        return pluginVersion;
    }

    /**
     * Version 610, for example, is legacy here but not very legacy, so it still takes the client
     * registration on connect.
     */
    public boolean isLegacyPlugin() {
        return pluginVersion < 620;
    }

    public boolean isVeryLegacyPlugin() {
        return pluginVersion < 600;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return executeService;
    }

    /**
     * Stores the command and rebinds; the stored command is sent when the service connects, and
     * only if that connection follows a disconnect.
     */
    public void sendCommand(final BaseCommand cmd) {
        LOG.i(CipherStringsKt.decode(new byte[]{}, 18), XorStringDecoder.decode(new byte[]{}, 67) + cmd);
        pendingCommand = cmd;
        bindWithRetry();
    }

    public void registerClient(int clientType) {
        try {
            // The new type is stored even if the remote call below fails.
            this.clientType = clientType;
            // Before the first connect or after a disconnect executeService is null, and the
            // resulting exception is caught and logged below.
            executeService.registerClient(clientCallback, context.getPackageName(), clientName, clientType, 4771);
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 206), CipherStringsKt.decode(new byte[]{}, 237) + e);
        }
    }
}
