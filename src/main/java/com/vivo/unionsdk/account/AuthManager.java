/*
 * Runs one authentication attempt for a calling activity. authenticate stores the callback,
 * activity and client key, copies the account data registered for the activity's package into the
 * shared parameter map and reports a start event. Outside dynamic mode it launches a PluginContext
 * straight away. In dynamic mode it binds a PluginClient and launches from onConnectResult
 * instead. onVerifyOk and onVerifyFailed pass the outcome to the stored callback, report it and
 * clear the per-attempt fields. sendCommand and checkApkAbility2 go through the bound service in
 * dynamic mode and through CommandClient otherwise.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.info.PayParams;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.ClientBase;
import com.vivo.unionsdk.connection.PluginClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class AuthManager implements ClientBase.ConnectionCallback {
    /**
     * Re-entry guard: authenticate sets it, and a task posted for 1000 ms later clears it, not the
     * verify result. A second call within that second is dropped without a callback, and a later
     * call can start while an earlier attempt is still running.
     */
    private boolean isVerifying = false;
    private Activity activity;

    private String clientKey;
    /**
     * Built when the singleton is first created, so it uses that thread's looper, and the delayed
     * guard reset runs there. Handler() throws if that thread has no looper.
     */
    private Handler handler = new Handler();
    private AuthenticCallback callback;
    private PluginClient aidlConnection;
    private String sessionToken;
    /**
     * Reused on every attempt: fillParams overwrites the same three keys, and getParams hands out
     * this live map rather than a copy.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String openId;
    private String authToken;

    private AuthManager() {
    }

    /**
     * holder
     */
    public static class SingletonHolder {
        public static AuthManager INSTANCE = new AuthManager();
    }

    /**
     * static method
     */
    public static AuthManager getInstance() {
        return AuthManager.SingletonHolder.INSTANCE;
    }

    /**
     * Must be called before authenticate, because fillParams and the PluginContext launch read the
     * token then. resetState does not clear it.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * 鉴权过程
     */
    public void authenticate(final AuthenticCallback callback,
                             Activity activity, String clientKey) {
        if (isVerifying) {
            //The authentication is in progress
            return;
        }
        // activity must be non-null; the package name is read here before any state is stored.
        LOG.d(XorStringDecoder.decode(new byte[]{}, 98), XorStringDecoder.decode(new byte[]{}, 138) + activity.getPackageName());

        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        isVerifying = false;
                    }
                }
                , 1000L);

        // 鉴权过程中
        isVerifying = true;

        this.callback = callback;
        this.activity = activity;
        this.clientKey = clientKey;

        // Must run before fillParams so the map gets this package's values. If no plugin is
        // registered for the package, openId and authToken keep whatever an earlier call left.
        loadAccountInfo(activity.getPackageName());
        fillParams();

        // 上报启动流程
        PayReporter.reportEvent(this.activity, CipherStringsKt.decode(new byte[]{}, 141), new String[0]);

        // 初始化 service
        initService(activity);
        // Only null here outside dynamic mode, or if initService cleared it. In dynamic mode the
        // launch waits for onConnectResult.
        if(aidlConnection == null) {
            PluginContext.create(callback, activity, clientKey, sessionToken, openId, authToken).launch();
        }
    }

    private ExecuteServiceAIDL getExecuteService() {
        // Returns null both before the connection exists and while its service is not yet bound,
        // so callers treat both the same.
        return aidlConnection != null && aidlConnection.getExecuteService() != null
                ? aidlConnection.getExecuteService()
                : null;
    }

    private void loadAccountInfo(String pkgName) {
        PayParams params = PluginRegistry.getInstance().getPluginByPackage(pkgName);
        if (params != null) {
            // The open id is taken from the registered params' order number.
            openId = params.getOrderNo();
            authToken = params.getAuthToken();
        }
    }

    private void initService(Context context) {
        if (isDynamicMode()) {
            int versionCode = Helpers.getAppVersionCode(context, XorStringDecoder.decode(new byte[]{}, 133));
            // Passes this object as the ConnectionCallback, so the bind result arrives in
            // onConnectResult.
            aidlConnection = new PluginClient(context, CipherStringsKt.decode(new byte[]{}, 207),
                    1, versionCode, this);
            aidlConnection.start();

            CommandClient.getInstance().init(context);
        } else {
            aidlConnection = null;
        }
    }

    private void fillParams() {
        params.put(CipherStringsKt.decode(new byte[]{}, 11), sessionToken);
        params.put(CipherStringsKt.decode(new byte[]{}, 206), openId);
        params.put(XorStringDecoder.decode(new byte[]{}, 203), authToken);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void onVerifyOk() {
        LOG.d(CipherStringsKt.decode(new byte[]{}, 113), XorStringDecoder.decode(new byte[]{}, 2));
        if (callback != null) {
            callback.verifyOk();
        }
        PayReporter.reportEvent(activity, XorStringDecoder.decode(new byte[]{}, 210),
                new String[]{XorStringDecoder.decode(new byte[]{}, 114)});
        // Clears the callback, so a repeated result for the same attempt still reports but no
        // longer reaches the caller.
        resetState();
    }

    public void onVerifyFailed(int errCode) {
        String msg = XorStringDecoder.decode(new byte[]{}, 47) + errCode;
        LOG.d(CipherStringsKt.decode(new byte[]{}, 120), msg);
        if (callback != null) {
            callback.verifyFailed(errCode);
        }
        PayReporter.reportEvent(activity, CipherStringsKt.decode(new byte[]{}, 254),
                new String[]{String.valueOf(errCode)});
        resetState();
    }

    @Override
    public void onConnectResult(int i) {
        // A non-zero result drops the connection, so later commands and ability checks find no
        // service. The launch below still happens either way.
        if (i != 0) {
            aidlConnection = null;
        }
        PluginContext.create(callback, activity, clientKey, sessionToken, openId, authToken).launch();
    }

    /**
     * 重置内部变量
     */
    private void resetState() {
        // Only per-attempt references are cleared. clientKey, the tokens, openId and the params
        // map survive into the next attempt.
        activity = null;
        aidlConnection = null;
        callback = null;
        ErrorReporter.getInstance().reset();
    }

    /**
     * 是否是动态模式
     */
    public boolean isDynamicMode() {
        return DynamicClientHelper.getInstance().isDynamicEnabled();
    }

    public void sendCommand(String packageName, BaseCommand command) {
        if (isDynamicMode()) {
            sendCommandToService(packageName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    public boolean checkApkAbility2(String packageName) {
        if (isDynamicMode()) {
            return checkApkAbilityFromService(packageName);
        } else {
            return CommandClient.getInstance().checkApkAbility(packageName);
        }
    }

    private void sendCommandToService(String packageName, BaseCommand command) {
        try {
            if (getExecuteService() != null) {
                // Sends nothing and returns no status when no service is bound. A remote failure
                // is only logged.
                getExecuteService().doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(CipherStringsKt.decode(new byte[]{}, 118), XorStringDecoder.decode(new byte[]{}, 28), e);
        }
    }

    /**
     * Reports false both when no service is bound and when the remote call throws, so false does
     * not tell the two apart.
     */
    private boolean checkApkAbilityFromService(String packageName) {
        if (getExecuteService()!= null) {
            try {
                return getExecuteService().checkApkAbility(packageName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
