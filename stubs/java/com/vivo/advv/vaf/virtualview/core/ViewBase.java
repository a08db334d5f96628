package com.vivo.advv.vaf.virtualview.core;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): a template node, with the action
 * parameter (JSON) its template gives it.
 */
public class ViewBase {
    protected String actionParam;

    public String getActionParam() {
        return actionParam;
    }
}
