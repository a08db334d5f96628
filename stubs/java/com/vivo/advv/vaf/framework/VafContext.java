package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): the context templates
 * are built in, with the event manager their nodes' actions go to.
 */
public class VafContext {
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        viewManager = new ViewManager(context);
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
