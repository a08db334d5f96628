package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.event.EventManager;

/**
 * Stand-in for the VirtualView framework's context (the ad SDK's unpublished VirtualView fork): holds a template's
 * view manager and the event manager its nodes' actions go to.
 */
public class VafContext {
    private final ViewManager viewManager = new ViewManager();
    private final EventManager eventManager = new EventManager();

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
