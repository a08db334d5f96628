/*
 * Callback given a real-name flag and an age on success, or a bare failure.
 */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);
    void onGetRealNameInfoFailed();
}
