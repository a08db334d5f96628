package com.vivo.unionsdk.realname.call;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Carries out one named {@link SdkCall} on the client.
 */
public interface RealNameCall {
    void execute(ISdkClient client, SdkCall call);
}
