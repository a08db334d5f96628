package com.vivo.sdkplugin.step;

/**
 * One check of the paid-game authentication; it calls {@link StepContext#proceed()} to go on.
 */
public interface Step {
    void execute(StepContext context);
}
