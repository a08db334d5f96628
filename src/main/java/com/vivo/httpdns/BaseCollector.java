/*
 * Base of a statistics collector that the resolver starts once and then sends event ids to.
 */
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

/**
 * Receives the resolver's statistics events.
 */
public abstract class BaseCollector {
    public abstract void init(Context context);

    /**
     * By default config and params are ignored.
     */
    public void init(Context context, Config config, ParamSource params) {
        init(context);
    }

    public abstract void onEvent(String eventId);
}
