/*
 * Hands a VivoPayInfo back to the caller waiting for it.
 */
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
