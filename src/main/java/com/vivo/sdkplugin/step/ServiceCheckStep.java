/*
 * Verifies the plugin's credentials remotely. It packs appId, token, openId and accessToken into a
 * VerifyRequest and sends it through ErrorReporter along with the host package name. The reported
 * result decides the next move: code 0 continues the chain, -500 hands over to the client
 * activity, and any other code is reported through the context's callback.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.account.ErrorReporter;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ServiceCheckStep implements Step {
    @Override
    public void execute(final StepContext context) {
        LOG.d(CipherStringsKt.decodeString(new byte[]{}, 138), XorStringDecoder.decodeString(new byte[]{}, 148));

        final PluginContext pluginContext = (PluginContext) context;
        // getActivity() is dereferenced directly, so the context must already hold an activity or
        // this line throws NullPointerException.
        String packageName = pluginContext.getActivity().getPackageName();

        VerifyRequest request = new VerifyRequest();

        // Values are put into the map exactly as read from the context; nothing here checks them
        // for empty or null.
        HashMap<String, String> params = new HashMap<>();
        String appId = pluginContext.getAppId();
        params.put(CipherStringsKt.decodeString(new byte[]{}, 246), appId);

        String token = pluginContext.getToken();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 218), token);

        String openId = pluginContext.getOpenId();
        params.put(CipherStringsKt.decodeString(new byte[]{}, 163), openId);

        String accessToken = pluginContext.getAccessToken();
        params.put(XorStringDecoder.decodeString(new byte[]{}, 213), accessToken);

        request.setParams(params);

        ErrorReporter.getInstance().sendCommandWithResult(request, new ResultCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    pluginContext.proceed();
                } else if (code == -500) {
                    // Hand over to the client app
                    Activity activity = pluginContext.getActivity();
                    HashMap<String, String> map = new HashMap<>();
                    String verifyFailed = String.valueOf(1002);
                    map.put(CipherStringsKt.decodeString(new byte[]{}, 231), verifyFailed);
                    map.put(XorStringDecoder.decodeString(new byte[]{}, 33), XorStringDecoder.decodeString(new byte[]{}, 134));
                    // The jump mirrors the one in the cached-state step: the code "1002" and a
                    // second entry go both into the URL's query and into the map passed as extras.
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(XorStringDecoder.decodeString(new byte[]{}, 221), map), activity.getPackageName(), map);
                } else {
                    // For example, code 401 lands here and is passed unchanged to verifyFailed;
                    // getCallback() must be non-null at this point.
                    pluginContext.getCallback().verifyFailed(code);
                }
            }
        }, packageName);


    }
}
