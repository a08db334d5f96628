/*
 * Asks the server for a plugin update and filters the answer before it reaches the caller.
 * fetchPlugins fills a parameter map with the device, system, network, SDK and installed-plugin
 * version, then passes it to DataRequest with a parser and a listener. The parser turns the JSON
 * reply into a PluginResponse. The listener hands that response to the Callback only if it is
 * newer than the installed plugin, is not already installed under its name and is flagged as an
 * update. Failures are only logged, so the callback never sees them.
 */
package com.vivo.unionsdk.plugin.update.request;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.payreport.ReportParamsBuilder;
import com.vivo.unionsdk.plugin.PluginInfo;
import com.vivo.unionsdk.plugin.PluginManager;
import com.vivo.unionsdk.plugin.update.install.model.PluginResponse;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class PluginRequest {

    public static void fetchPlugins(Context context, final Callback callback) {
        final HashMap<String, String> params = new HashMap<>();
        String uuid = ReportParamsBuilder.getInstance(context).getUuid();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 11), uuid);
        String model = Device.getProductName();
        params.put(CipherStringsKt.decodeString(new byte[]{}, 148), model);
        params.put(XorStringDecoder.decodeString(new byte[]{}, 146), XorStringDecoder.decodeString(new byte[]{}, 15));
        String systemVersion = Build.VERSION.RELEASE;
        params.put(CipherStringsKt.decodeString(new byte[]{}, 51), systemVersion);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(XorStringDecoder.decodeString(new byte[]{}, 165), sdkVersion);
        String networkType = NetworkUnit.getConnectionType(context);
        params.put(CipherStringsKt.decodeString(new byte[]{}, 243), networkType);
        String unionSdkVersionCode = String.valueOf(4771);
        params.put(XorStringDecoder.decodeString(new byte[]{}, 248), unionSdkVersionCode);
        // installed is final so the listener can compare against it later; it is the plugin known
        // when the request starts, not when the reply arrives.
        final PluginInfo installed = PluginManager.getInstance(context).getPluginInfo();
        // With no installed plugin the reported version is 0, and the listener's version check is
        // skipped; an installed versionCode of 12 is sent as the text "12".
        long pluginVersionCode = installed != null ? installed.versionCode : 0;
        String pluginVersionCodeStr = String.valueOf(pluginVersionCode);
        params.put(CipherStringsKt.decodeString(new byte[]{}, 3), pluginVersionCodeStr);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult response) {
                // The cast holds as long as the result comes from the parser below, which only
                // returns PluginResponse objects.
                PluginResponse pluginResponse = (PluginResponse) response;
                
                // Skip when the installed plugin is already at least as new
                if (installed != null && installed.versionCode >= pluginResponse.versionCode) {
                    LOG.d(XorStringDecoder.decodeString(new byte[]{}, 132), 
                          XorStringDecoder.decodeString(new byte[]{}, 209));
                    return;
                }
                
                // Reached only when the server version is higher: installed 12 and server 13
                // continues, while installed 12 and server 12 returned above. Even then, a plugin
                // already installed under the reported name ends the flow.
                boolean isInstalled = PluginManager.getInstance(context).isInstalled(pluginResponse.pluginName);
                if (isInstalled) {
                    String msg = XorStringDecoder.decodeString(new byte[]{}, 245) + pluginResponse.pluginName;
                    LOG.d(XorStringDecoder.decodeString(new byte[]{}, 165), msg);
                    return;
                }

                // Only after the version and name checks pass does hasUpdate decide whether the
                // caller is notified; a false flag is just logged.
                if (pluginResponse.hasUpdate) {
                    callback.onResult(pluginResponse);
                } else {
                    LOG.d(XorStringDecoder.decodeString(new byte[]{}, 62), 
                          CipherStringsKt.decodeString(new byte[]{}, 203));
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A failed request is logged only and the callback is not called, so the caller
                // gets no signal that the check ended.
                LOG.e(XorStringDecoder.decodeString(new byte[]{}, 30), 
                      CipherStringsKt.decodeString(new byte[]{}, 126));
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(final JSONObject jsonResponse) {
                PluginResponse response = new PluginResponse();

                // A null reply produces a response with hasUpdate false, and every other field is
                // left unset.
                if (jsonResponse == null) {
                    response.hasUpdate = false;
                } else {
                    // Values are read through JsonParser helpers instead of strict getters, so the
                    // response is built from whatever keys are present.
                    response.hasUpdate = JsonParser.getBoolean(jsonResponse, 
                                                                XorStringDecoder.decodeString(new byte[]{}, 9));
                    response.pluginName = JsonParser.getString(jsonResponse, 
                                                                XorStringDecoder.decodeString(new byte[]{}, 127));
                    response.versionCode = JsonParser.getInt(jsonResponse, 
                                                              CipherStringsKt.decodeString(new byte[]{}, 248));
                    response.downloadUrl = JsonParser.getString(jsonResponse, 
                                                                 XorStringDecoder.decodeString(new byte[]{}, 11));
                    JsonParser.getLong(jsonResponse, 
                                       XorStringDecoder.decodeString(new byte[]{}, 150));
                    response.checksum = JsonParser.getString(jsonResponse, 
                                                              CipherStringsKt.decodeString(new byte[]{}, 96));
                }

                return response;
            }
        };

        DataRequest.request(CipherStringsKt.decodeString(new byte[]{}, 168), params, listener, parser);
    }

    /**
     * Receives only responses that passed every check in onDataLoadSucceeded.
     */
    public interface Callback {
        void onResult(PluginResponse response);
    }
}
