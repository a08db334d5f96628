/*
 * Queries real-name status by issuing a named SdkCall with the activity. It then turns the
 * string-map result back into VivoRealNameInfoCallback success or failure calls.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 实名认证帮助类
 */
public class RealNameHelper {

    public static void queryRealNameInfo(Activity context, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> map) {
                // A missing or unparsable success flag counts as false and leads to the failure
                // callback. On success, a missing real-name flag reads as false and a missing age
                // as 0.
                boolean success = Helpers.stringToBoolean(map.get(CipherStringsKt.decodeString(new byte[]{}, 42)), false);
                if (success) {
                    boolean isRealName = Helpers.stringToBoolean(map.get(XorStringDecoder.decodeString(new byte[]{}, 16)), false);
                    int age = Helpers.stringToInt(map.get(XorStringDecoder.decodeString(new byte[]{}, 75)), 0);
                    callback.onGetRealNameInfoSucc(isRealName, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // The call name selects the handler, the activity supplies the context, and the callback
        // receives the result map.
        SdkCall.newCall(XorStringDecoder.decodeString(new byte[]{}, 241))
        .withContext(context)
        .setCallback(sdkCallback)
        .call();
    }
}
