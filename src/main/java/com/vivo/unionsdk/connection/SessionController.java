/*
 * Manages one connection session. connect() sets the state to 2 and calls prepare(true), which
 * releases any earlier session, picks PluginClient or LegacySession from a looked-up app version
 * code, and starts it. The client reports back through onConnectResult, which drops the session
 * and resets ConfigManager on any nonzero result before setState records the new state. setState
 * passes every state to ErrorReporter, may show a toast, and sends a report carrying the state
 * through PayReporter.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.account.ConfigManager;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.receiver.SdkInitializer;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.strings.XorStringDecoder;

public class SessionController implements ClientBase.ConnectionCallback {
    /**
     * Rewritten on each prepare(true) call and decides which client class is built.
     */
    private boolean usePluginClient = false;
    private Context context;
    private String appId;
    private int appType;
    /**
     * Starts at 1. connect sets 2, prepare(false) sets 5, and other values come from
     * onConnectResult.
     */
    private int state = 1;

    private ClientBase session;

    public SessionController(Context context, String appId, int appType) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appType = appType;

    }

    public int getState() {
        return state;
    }

    public ClientBase getSession() {
        return session;
    }

    public void connect() {
        // A second connect while the state is 2 only logs a warning, so a pending connection is
        // not restarted.
        if (state == 2) {
            LOG.w(XorStringDecoder.decodeString(new byte[]{}, 51), XorStringDecoder.decodeString(new byte[]{}, 223));
            return;
        }
        state = 2;
        prepare(true);
    }

    private void setState(int state) {
        this.state = state;
        ErrorReporter.getInstance().onInitComplete(this.state);
        // For states 3 and 4 a short toast appears unless the device check in Helpers passes.
        if (state == 3 || state == 4) {
            if(!Helpers.isVivoMobile()){
                Toast.makeText(context, ResourceHelper.getString(XorStringDecoder.decodeString(new byte[]{}, 170)), Toast.LENGTH_SHORT).show();
            }

        }

        HashMap<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 58), XorStringDecoder.decodeString(new byte[]{}, 129));
        params.put(XorStringDecoder.decodeString(new byte[]{}, 21), String.valueOf(this.state));
        PayReporter.reportWithAppInfo(params, context, appType, context.getPackageName(), null);
    }

    public void prepare(boolean prepared) {
        LOG.i(XorStringDecoder.decodeString(new byte[]{}, 200), XorStringDecoder.decodeString(new byte[]{}, 232) + prepared);
        if (!prepared) {
            setState(5);
        } else {
            // The old session is released before it is replaced, so at most one session stays
            // active.
            if (session != null) {
                session.release();
            }
            
            // Choose the client implementation from the installed app's version code
            int versionCode = Helpers.getAppVersionCode(context, XorStringDecoder.decodeString(new byte[]{}, 61));
            // A negative version code always selects the legacy session. Otherwise the thresholds
            // depend on appType: appType 2 with version 550 stays legacy, while appType 0 with
            // version 9 uses the plugin client.
            if (versionCode < 0) {
                usePluginClient = false;
            } else {
                if (appType == 0 && versionCode < 9) {
                    usePluginClient = false;
                } else if (appType == 2 && versionCode < 600) {
                    usePluginClient = false;
                } else {
                    usePluginClient = true;
                }
            }

            // When the package name matches, a version below 600 forces the legacy session even
            // for appType 0, so version 9 no longer selects the plugin client.
            if (context.getPackageName().equals(XorStringDecoder.decodeString(new byte[]{}, 121))) {
                if (versionCode < 600) usePluginClient = false;
            }

            if (usePluginClient) {
                session = new PluginClient(context, appId, appType, versionCode, this);
                SdkInitializer.initialize(context);
            } else {
                session = new LegacySession(context, appId, appType, versionCode, this);
                SdkInitializer.initialize(context);
            }

            session.start();
        }
    }

    @Override
    public void onConnectResult(int newState) {
        // Any nonzero result clears the session, so getSession returns null until the next
        // prepare(true).
        if (newState != 0) {
            session = null;
            ConfigManager.getInstance().reset();
        }
        setState(newState);
    }
}
