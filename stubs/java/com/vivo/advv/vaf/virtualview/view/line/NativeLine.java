package com.vivo.advv.vaf.virtualview.view.line;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the VirtualView framework's line node (the ad SDK's unpublished VirtualView fork).
 */
public class NativeLine extends ViewBase {
    public NativeLine(String name) {
        super(name);
    }
}
