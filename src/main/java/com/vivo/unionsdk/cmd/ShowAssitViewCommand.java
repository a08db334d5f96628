package com.vivo.unionsdk.cmd;

/**
 * Shows the assist ball at a position.
 */
public class ShowAssitViewCommand extends BaseCommand {
    public void setCommandParams(int x, int y, boolean fullScreen, String state) {
        put("x", x);
        put("y", y);
        put("fullScreen", fullScreen);
        put("state", state);
    }
}
