package com.vivo.advv.vaf.framework;

import android.content.Context;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): the context templates are built in.
 */
public class VafContext {
    private final ViewManager viewManager;

    public VafContext(Context context) {
        viewManager = new ViewManager(context);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }
}
