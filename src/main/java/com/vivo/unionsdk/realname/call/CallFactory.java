/*
 * Picks the handler for an SdkCall by its call name: the one known name yields RealNameInfoCall
 * and any other name yields UnknownCall.
 */
package com.vivo.unionsdk.realname.call;

import com.vivo.unionsdk.open.template.SdkCall;

import app.crypto.strings.CipherStringsKt;

/**
 * 调用工厂
 */
public class CallFactory {

    public static RealNameCall selectCall(SdkCall call) {
        if (call.getCall().equals(CipherStringsKt.decodeString(new byte[]{}, 150))) {
            return new RealNameInfoCall();
        }
        return new UnknownCall();
    }

}
