package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * An ad's template instance: the native view that shows it (an IContainer over the template's root node) and the
 * VirtualView context its events go through.
 */
public class AdContainer {
    private View view;
    private VafContext vafContext;

    public AdContainer(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void destroy() {
        view = null;
        vafContext = null;
    }
}
