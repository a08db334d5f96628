package com.vivo.mobilead.unified.base.view.dialog.info;

/**
 * Where a dialog's button was tapped, on screen.
 */
public class ActionInfo {
    private final int x;
    private final int y;

    public ActionInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
