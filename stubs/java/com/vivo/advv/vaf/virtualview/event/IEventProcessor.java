package com.vivo.advv.vaf.virtualview.event;

/**
 * Stand-in for the VirtualView framework's event processor (the ad SDK's unpublished VirtualView fork).
 */
public interface IEventProcessor {
    boolean process(EventData data);
}
