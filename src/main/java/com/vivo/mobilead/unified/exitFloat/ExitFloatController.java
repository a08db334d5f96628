package com.vivo.mobilead.unified.exitFloat;

/**
 * Whether the exit float ad may be asked for; the ad server switches it off.
 */
public final class ExitFloatController {

    private static final ExitFloatController INSTANCE = new ExitFloatController();

    private volatile boolean enabled = true;

    public static ExitFloatController getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
