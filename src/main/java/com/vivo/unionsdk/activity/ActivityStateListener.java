package com.vivo.unionsdk.activity;

/**
 * Hears the SDK's activity state (1 started .. 4 main activity visible, 5 inactive, 6 all gone,
 * 7 minimised).
 */
public interface ActivityStateListener {
    void onStateChanged(int state);
}
