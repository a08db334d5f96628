package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): a template node, named,
 * with an action parameter, a visibility (1 visible, 2 gone, other values invisible) and an optional native view
 * that follows it. The app makes single nodes: none has children or an action here.
 */
public class ViewBase {
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    private final String name;
    private int visibility = VISIBLE;
    protected View nativeView;
    protected String actionParam;
    private boolean autoDL;

    public ViewBase(String name) {
        this.name = name;
    }

    /** This node, when it has the name (it has no nodes below it). */
    public ViewBase findViewBaseByName(String name) {
        return this.name != null && this.name.equals(name) ? this : null;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (nativeView != null) {
            nativeView.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    /** Visible when it is (it has no parent). */
    public boolean decideFinalVisibility() {
        return visibility == VISIBLE;
    }

    public View getNativeView() {
        return nativeView;
    }

    public String getAction() {
        return null;
    }

    public String getActionParam() {
        return actionParam;
    }

    /** A node with an action takes taps; none has one. */
    public boolean isClickable() {
        return false;
    }

    /** The fork's second click flag (a tap area set apart from the action); never set here. */
    public boolean isClick2() {
        return false;
    }

    public boolean isAutoDL() {
        return autoDL;
    }

    public void setShaderPaint(Paint paint) {
    }

    public void setBackgroundImg(Bitmap bitmap) {
    }
}
