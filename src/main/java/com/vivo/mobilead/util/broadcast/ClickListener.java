package com.vivo.mobilead.util.broadcast;

/**
 * Gets the in-app broadcast events of the actions it listens to ({@link BroadcastManager}).
 */
public interface ClickListener {
    void onEvent(BroadcastEvent event);
}
