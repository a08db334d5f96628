package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the VirtualView framework's event (the ad SDK's unpublished VirtualView fork): the node acted on, its
 * native view and container, and the touch point on screen and in the view.
 */
public class EventData {
    public ViewBase mVB;
    public View mView;
    public IContainer mContainer;
    public int rawX;
    public int rawY;
    public int x;
    public int y;
}
