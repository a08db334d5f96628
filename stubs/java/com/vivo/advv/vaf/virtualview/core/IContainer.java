package com.vivo.advv.vaf.virtualview.core;

/**
 * Stand-in for the VirtualView framework's container (the ad SDK's unpublished VirtualView fork): the native view
 * that shows a template, giving its root node.
 */
public interface IContainer {
    ViewBase getVirtualView();
}
