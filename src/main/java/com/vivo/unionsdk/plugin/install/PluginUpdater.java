/*
 * Runs one plugin update check. It asks PluginRequest for a plugin update and logs what comes
 * back. On Wi-Fi it passes the response through handleResponse and dispatchPlugin to
 * PluginInstaller for download and install. On other networks the response is logged and dropped.
 */
package com.vivo.unionsdk.plugin.install;

import android.content.Context;

import com.vivo.unionsdk.plugin.update.install.model.PluginResponse;
import com.vivo.unionsdk.plugin.update.request.PluginInstaller;
import com.vivo.unionsdk.plugin.update.request.PluginRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PluginUpdater {
    public static void checkUpdate(final Context context) {
        PluginRequest.fetchPlugins(context, new PluginRequest.Callback() {
            @Override
            public void onResult(PluginResponse response) {
                // A null response ends the flow after a log line, so the installer is never
                // reached.
                if (response == null) {
                    LOG.d(CipherStringsKt.decodeString(new byte[]{}, 128), 
                          XorStringDecoder.decodeString(new byte[]{}, 210));
                    return;
                }
                
                String msg = XorStringDecoder.decodeString(new byte[]{}, 37) + response.pluginName;
                LOG.d(XorStringDecoder.decodeString(new byte[]{}, 151), msg);
                
                // Only download the update over Wi-Fi
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(XorStringDecoder.decodeString(new byte[]{}, 36), 
                          XorStringDecoder.decodeString(new byte[]{}, 176));
                    // The response is not kept when Wi-Fi is absent, so a later checkUpdate call
                    // has to fetch it again.
                    handleResponse(context, response);
                }
            }
        });
    }

    /**
     * handleResponse has no network check of its own, so calling it directly installs on any
     * connection type.
     */
    public static void handleResponse(Context context, PluginResponse response) {
        dispatchPlugin(context, response);
    }

    private static void dispatchPlugin(Context context, PluginResponse response) {
        PluginInstaller.downloadAndInstall(context, response);
    }
}
