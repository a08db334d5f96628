/*
 * Handler told of message count changes, and of the enable state together with a count.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onMessageCountChanged(int count);
    void onSecretaryEnable(boolean enable, int count);
}
