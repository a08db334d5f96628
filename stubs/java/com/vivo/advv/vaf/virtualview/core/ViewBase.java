package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's VirtualView framework (a fork of Tangram VirtualView, unpublished): a template node, named,
 * with children, an action and its parameter, a visibility (0 invisible, 1 visible, 2 gone) and an optional native
 * view that follows it.
 */
public class ViewBase {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    private final String name;
    private final List<ViewBase> children = new ArrayList<>();
    private ViewBase parent;
    private int visibility = VISIBLE;
    protected View nativeView;
    private String action;
    protected String actionParam;
    private boolean autoDL;
    private Paint shaderPaint;
    private Bitmap backgroundImg;

    public ViewBase(String name) {
        this.name = name;
    }

    public ViewBase addChild(ViewBase child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    /** This node or the first node below it (depth first) of the name. */
    public ViewBase findViewBaseByName(String name) {
        if (this.name != null && this.name.equals(name)) {
            return this;
        }
        for (ViewBase child : children) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** Visible only when it and every parent are. */
    public boolean decideFinalVisibility() {
        return visibility == VISIBLE && (parent == null || parent.decideFinalVisibility());
    }

    public View getNativeView() {
        return nativeView;
    }

    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setAction(String action, String actionParam) {
        this.action = action;
        this.actionParam = actionParam;
    }

    /** A node with an action takes taps. */
    public boolean isClickable() {
        return action != null;
    }

    /** The fork's second click flag (a tap area set apart from the action); never set here. */
    public boolean isClick2() {
        return false;
    }

    public boolean isAutoDL() {
        return autoDL;
    }

    public void setShaderPaint(Paint paint) {
        this.shaderPaint = paint;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        this.backgroundImg = bitmap;
    }
}
