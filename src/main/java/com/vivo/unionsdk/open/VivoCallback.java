/*
 * Callback that carries a key, a code and a data string, as used by sendCommand.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String key, String code, String data);
}
