/*
 * A lazily created singleton: its constructor registers callback classes by command id, init
 * stores the application context and a main-thread Handler, and onInvokerChanged sets the session
 * that outgoing calls use. Commands go to the PluginClient's ExecuteServiceAIDL as key, JSON and
 * package; received ones are matched to their class, built fresh, filled from their JSON and run
 * on the main thread. init must come before onReceiveServerCommand, which drops commands while
 * context is null.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback2;
import com.vivo.unionsdk.connection.ClientBase;
import com.vivo.unionsdk.connection.PluginClient;
import com.vivo.unionsdk.utils.LOG;

/**
 * The SDK's end of the command protocol with the vivo service app: sends commands through the connected
 * session's service, asks it for abilities, and carries out the commands it sends back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final int SDK_VERSION = 4771;
    private static CommandClient instance;

    /**
     * Maps each id to a class rather than an instance, so every received command gets its own
     * Callback and its own parameters.
     */
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<>();
    private Context context;
    private ClientBase invoker;
    private Handler mainHandler;

    private CommandClient() {
        register(new PayCallback());
        register(new ResultCallback2());
        ClientCallbacks.registerAll(this);
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback.getClass());
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** The session (service connection) the commands now go through. */
    public void onInvokerChanged(ClientBase invoker) {
        this.invoker = invoker;
    }

    /**
     * Only a PluginClient session exposes the service; any other session, or none, yields null.
     */
    private ExecuteServiceAIDL service() {
        return invoker instanceof PluginClient ? ((PluginClient) invoker).getExecuteService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = service();
        // With no service the command is handed to the PluginClient to wait for its connection;
        // with no PluginClient it is dropped after the log.
        if (service == null) {
            LOG.w(TAG, "not connected, command waits for the connection: " + command);
            if (invoker instanceof PluginClient) {
                ((PluginClient) invoker).sendCommand(command);
            }
            return;
        }
        try {
            // A remote failure is only logged; the caller gets no signal.
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
        } catch (Exception e) {
            LOG.e(TAG, "command failed: " + command, e);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        // Reports false before init or without a connected service, as it does when the remote
        // check throws.
        if (service == null || context == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, context.getPackageName(), null);
        } catch (Exception e) {
            LOG.e(TAG, "ability check failed: " + ability, e);
            return false;
        }
    }

    /** A command from the service app: the callback registered for its id runs on the main thread. */
    public void onReceiveServerCommand(int commandId, final String json, final boolean isBind) {
        Class<? extends Callback> type = callbacks.get(commandId);
        if (type == null || context == null) {
            LOG.w(TAG, "no callback for command " + commandId);
            return;
        }
        final Callback callback;
        try {
            // Needs a public no-argument constructor, which every class in ClientCallbacks has.
            callback = type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LOG.e(TAG, "cannot create callback " + type, e);
            return;
        }
        callback.setParams(json);
        // Parsing happens on the calling thread; doExec runs later on the main looper through the
        // Handler made in init.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.doExec(context, isBind);
            }
        });
    }
}
