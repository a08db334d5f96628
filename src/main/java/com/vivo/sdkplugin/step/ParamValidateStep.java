/*
 * Checks that the plugin context holds everything later steps need before the chain continues.
 * Fields are tested in a fixed order and only the first one that is missing is reported. On
 * success proceed() is called; on failure AuthManager is told with code 100 and the chain stops.
 */
package com.vivo.sdkplugin.step;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ParamValidateStep implements Step {
    @Override
    public void execute(StepContext context) {
        LOG.d(XorStringDecoder.decodeString(new byte[]{}, 229), XorStringDecoder.decodeString(new byte[]{}, 252));

        String reason = "";
        PluginContext pluginContext = (PluginContext) context;
        // The else-if chain stops at the first failed check. For example, with an app id set but
        // no activity, only the activity message is kept, and the callback, token, openId and
        // accessToken go unchecked.
        if (TextUtils.isEmpty(pluginContext.getAppId())) {
            reason = XorStringDecoder.decodeString(new byte[]{}, 24);
        } else if (pluginContext.getActivity() == null) {
            reason = CipherStringsKt.decodeString(new byte[]{}, 140);
        } else if (pluginContext.getCallback() == null) {
            reason = CipherStringsKt.decodeString(new byte[]{}, 99);
        } else if (TextUtils.isEmpty(pluginContext.getToken())) {
            reason = CipherStringsKt.decodeString(new byte[]{}, 113);
        } else if (TextUtils.isEmpty(pluginContext.getOpenId())) {
            reason = XorStringDecoder.decodeString(new byte[]{}, 5);
        } else if (TextUtils.isEmpty(pluginContext.getAccessToken())) {
            reason = CipherStringsKt.decodeString(new byte[]{}, 4);
        }

        // reason stays "" unless one of the branches above assigned it.
        if (TextUtils.isEmpty(reason)) {
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 125), CipherStringsKt.decodeString(new byte[]{}, 35));
            context.proceed();
        } else {
            // The prefix is added only on failure and serves only the log line; onVerifyFailed
            // receives only code 100, not the message.
            reason = XorStringDecoder.decodeString(new byte[]{}, 6) + reason;
            LOG.i(CipherStringsKt.decodeString(new byte[]{}, 218), reason);
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
