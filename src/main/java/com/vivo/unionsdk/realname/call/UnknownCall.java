/*
 * Handles unrecognised call names by logging an error that includes the name. The client is not
 * used and no callback is invoked, so the caller gets no result.
 */
package com.vivo.unionsdk.realname.call;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 未知
 */
public class UnknownCall implements RealNameCall {

    @Override
    public void execute(ISdkClient client, SdkCall call) {
        LOG.e(XorStringDecoder.decodeString(new byte[]{}, 166),
            CipherStringsKt.decodeString(new byte[]{}, 235) + call.getCall());
    }
}
