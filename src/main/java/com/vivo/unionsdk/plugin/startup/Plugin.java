package com.vivo.unionsdk.plugin.startup;

import android.content.Context;

/**
 * A piece the game names in its init parameters, started once the SDK is initialised.
 */
public interface Plugin {
    void start(Context context);
}
