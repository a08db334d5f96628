package com.vivo.advv.vaf.virtualview.view.text;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the VirtualView framework's text node (the ad SDK's unpublished VirtualView fork).
 */
public class NativeText extends ViewBase {
    private String text;

    public NativeText(String name) {
        super(name);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
