/*
 * Hands a single integer result code back to the waiting caller.
 */
package com.vivo.sdkplugin.callback;

public interface ResultCallback {
    void onResult(int code);
}
