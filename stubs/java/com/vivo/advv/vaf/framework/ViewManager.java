package com.vivo.advv.vaf.framework;

import android.content.Context;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): the template views' manager; a template's
 * "rp" sizes are relative to a 750 wide design, scaled to the screen's width.
 */
public class ViewManager {
    private final Context context;

    ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        return (int) (rp * context.getResources().getDisplayMetrics().widthPixels / 750);
    }
}
