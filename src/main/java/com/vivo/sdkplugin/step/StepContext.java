package com.vivo.sdkplugin.step;

/**
 * The chain of steps a {@link Step} runs in.
 */
public interface StepContext {
    void proceed();
}
