package com.vivo.mobilead.unified.base.callback;

/**
 * The light (interactive) components' listener that a light web page's JS bridge hands its events to.
 * No caller in the tree reads an event from it yet, so it declares none.
 */
public interface LightComponentsListener {
}
