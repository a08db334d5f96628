package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

/**
 * Stand-in for the VirtualView framework's view manager (the ad SDK's unpublished VirtualView fork): converts the
 * templates' responsive pixels (750 across the screen) to pixels.
 */
public class ViewManager {
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750);
    }
}
