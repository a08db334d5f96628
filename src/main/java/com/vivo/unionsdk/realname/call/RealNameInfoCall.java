/*
 * Runs the real-name query on the client and reports the outcome to the call's SdkCallback as a
 * string map. Success and failure each build their own map.
 */
package com.vivo.unionsdk.realname.call;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 获取实名信息
 */
public class RealNameInfoCall implements RealNameCall {

    @Override
    public void execute(ISdkClient client, SdkCall call) {
        // The call's context must be an Activity; any other context fails this cast with
        // ClassCastException.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                Map<String, String> map = new HashMap<String, String>();
                // Success sends three entries: the flag, the real-name boolean and the age, each
                // as a decimal or boolean string.
                map.put(CipherStringsKt.decodeString(new byte[]{}, 170), String.valueOf(true));
                map.put(XorStringDecoder.decodeString(new byte[]{}, 77), String.valueOf(isRealName));
                map.put(CipherStringsKt.decodeString(new byte[]{}, 144), String.valueOf(age));
                call.getCallback().onSdkResult(map);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                // The failure map holds a single entry and carries no real-name or age values.
                Map<String, String> map = new HashMap<String, String>();
                map.put(XorStringDecoder.decodeString(new byte[]{}, 175), String.valueOf(true));
                call.getCallback().onSdkResult(map);
            }
        });
    }

}
