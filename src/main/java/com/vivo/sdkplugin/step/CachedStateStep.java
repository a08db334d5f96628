/*
 * A chain step that asks AuthManager whether an ability, identified by one key, is available. If
 * it is, the chain continues through proceed(). Otherwise control leaves the chain by opening the
 * client activity, and proceed() is not called.
 */
package com.vivo.sdkplugin.step;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class CachedStateStep implements Step {
    @Override
    public void execute(StepContext context) {
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 63), XorStringDecoder.decodeString(new byte[]{}, 105));
        if (AuthManager.getInstance().checkApkAbility2(CipherStringsKt.decodeString(new byte[]{}, 84))) {
            LOG.d(CipherStringsKt.decodeString(new byte[]{}, 168), XorStringDecoder.decodeString(new byte[]{}, 1));
            context.proceed();
        } else {
            LOG.d(XorStringDecoder.decodeString(new byte[]{}, 41), CipherStringsKt.decodeString(new byte[]{}, 5));
            jumpToClient(context);
        }
    }

    private void jumpToClient(StepContext context) {
        // The cast assumes the StepContext is a PluginContext; any other implementation throws
        // ClassCastException here.
        PluginContext pluginContext = (PluginContext) context;
        Activity activity = pluginContext.getActivity();
        HashMap<String, String> map = new HashMap<>();
        // The code goes into the map as the text "1002".
        String verifyFailed = String.valueOf(1002);
        map.put(XorStringDecoder.decodeString(new byte[]{}, 12), verifyFailed);
        map.put(XorStringDecoder.decodeString(new byte[]{}, 151), CipherStringsKt.decodeString(new byte[]{}, 149));
        // The base URL is the same decoded value that was used for the ability check, with the
        // map's entries appended as query parameters; the map is also passed to the jump call on
        // its own.
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(CipherStringsKt.decodeString(new byte[]{}, 84), map), activity.getPackageName(), map);
    }
}
