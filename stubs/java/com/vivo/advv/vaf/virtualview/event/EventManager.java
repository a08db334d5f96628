package com.vivo.advv.vaf.virtualview.event;

/**
 * Stand-in for the VirtualView framework's event manager (the ad SDK's unpublished VirtualView fork): processors are
 * registered for an event type; no template runs here, so no event is emitted and it keeps none.
 */
public class EventManager {
    public void register(int type, IEventProcessor processor) {
    }
}
